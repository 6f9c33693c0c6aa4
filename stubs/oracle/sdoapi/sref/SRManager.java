// Stand-in for Oracle's SDO API (sdoapi.jar), which no registry serves: only what the plug-in calls.
package oracle.sdoapi.sref;

/** Known spatial reference systems. */
public class SRManager {
	/** The geographic WGS 84 system, EPSG 4326. */
	public static final SpatialReference gcsWGS84 = new GeographicSystem(4326, "WGS 84",
			"GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,298.257223563,"
			+ "AUTHORITY[\"EPSG\",\"7030\"]],AUTHORITY[\"EPSG\",\"6326\"]],"
			+ "PRIMEM[\"Greenwich\",0,AUTHORITY[\"EPSG\",\"8901\"]],"
			+ "UNIT[\"degree\",0.0174532925199433,AUTHORITY[\"EPSG\",\"9122\"]],"
			+ "AUTHORITY[\"EPSG\",\"4326\"]]");

	/** A two-dimensional geographic system on the earth. */
	private static class GeographicSystem implements SpatialReference {
		private static final long serialVersionUID = 1L;
		private final int id;
		private final String name;
		private final String wellKnownText;

		GeographicSystem(int id, String name, String wellKnownText) {
			this.id = id;
			this.name = name;
			this.wellKnownText = wellKnownText;
		}

		public int getID() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getWellKnowText() {
			return wellKnownText;
		}

		public int getDimension() {
			return 2;
		}

		public boolean isGeographicCS() {
			return true;
		}

		public boolean isProjectedCS() {
			return false;
		}

		public boolean isNonEarthCS() {
			return false;
		}

		public boolean sameAs(SpatialReference srs) {
			return srs != null && wellKnownText.equals(srs.getWellKnowText());
		}
	}
}
