// Stand-in for Oracle's SDO API (sdoapi.jar), which no registry serves: only what the plug-in calls.
package oracle.sdoapi.sref;

import java.io.Serializable;

/** A spatial reference system. */
public interface SpatialReference extends Serializable {
	int getID();

	String getName();

	String getWellKnowText();

	int getDimension();

	boolean isGeographicCS();

	boolean isProjectedCS();

	boolean isNonEarthCS();

	/** True when srs describes the same system, whatever its id. */
	boolean sameAs(SpatialReference srs);
}
