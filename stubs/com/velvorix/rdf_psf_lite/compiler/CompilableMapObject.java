// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite.compiler;

import java.util.ArrayList;
import java.util.List;

/** One object read from a query result: its attributes and its coordinates in 1/100000 degree. */
public class CompilableMapObject {
	public enum GeometryType { GEOM_POINT, GEOM_LINE, GEOM_POLYGON }

	/** Every column's value as text; a SQL NULL is null. */
	public String[] attributes;
	/** Longitudes. */
	public List<Integer> x = new ArrayList<Integer>();
	/** Latitudes. */
	public List<Integer> y = new ArrayList<Integer>();
	public List<Integer> z = new ArrayList<Integer>();
	private final GeometryType geometryType;
	private final List<Integer> ringStarts = new ArrayList<Integer>();

	/** geometryType null: an object without geometry. */
	public CompilableMapObject(GeometryType geometryType, String[] attributes) {
		this.geometryType = geometryType;
		this.attributes = attributes;
	}

	public void addPoint(int lon, int lat) {
		x.add(lon);
		y.add(lat);
	}

	/** The next point added starts a new ring of the polygon. */
	public void startRing() {
		ringStarts.add(x.size());
	}

	public GeometryType getGeometryType() {
		return geometryType;
	}

	/** The index of the first point of each ring. */
	public int[] getPolygonRings() {
		int[] rings = new int[ringStarts.size()];
		for (int i = 0; i < rings.length; i++) {
			rings[i] = ringStarts.get(i);
		}
		return rings;
	}

	/** {left, right, bottom, top}; without points, left and bottom are Integer.MAX_VALUE, right and top Integer.MIN_VALUE. */
	public int[] getBoundingBoxNTU() {
		int[] bbox = { Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE };
		for (int i = 0; i < x.size(); i++) {
			bbox[0] = Math.min(bbox[0], x.get(i));
			bbox[1] = Math.max(bbox[1], x.get(i));
			bbox[2] = Math.min(bbox[2], y.get(i));
			bbox[3] = Math.max(bbox[3], y.get(i));
		}
		return bbox;
	}
}
