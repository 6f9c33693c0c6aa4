/*
 * Wraps one compiled query record as a drawable map object. The constructor copies the record's
 * attributes and converts its integer x/y/z lists into a lat/lon/height array. It then builds a
 * polygon, polyline or point display object, styled from the color array and the stroke. The
 * renderer draws mo, the result table shows attributes, and getBoundingBox is used to center the
 * map.
 */
package com.velvorix.query_display;

import com.velvorix.rdf_psf_lite.FeatureType;
import com.velvorix.rdf_psf_lite.compiler.CompilableMapObject;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObject;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObjectPoint;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObjectPolygon;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObjectPolyline;

import java.awt.Color;
import java.awt.Stroke;

public class MapObject {
	/**
	 * Stays null when the geometry type is not polygon, line or point, so callers check it before
	 * use.
	 */
	public MapDisplayObject mo;
	public String[] attributes;

	// color holds {text, point, line, fill}; the display object is built according to the geometry type
	public MapObject(CompilableMapObject compMapObj, String text, Color[] color, Stroke stroke) throws Exception {
		this.attributes = new String[compMapObj.attributes.length];
		System.arraycopy(compMapObj.attributes, 0, this.attributes, 0, compMapObj.attributes.length);
		// Holds three doubles per vertex in lat, lon, z order, with coordinates divided by 100000:
		// x = 1234567 becomes lon 12.34567.
		double[] latLonZ = new double[compMapObj.x.size() * 3];
		for (int i=0; i<compMapObj.x.size(); i++) {
			latLonZ[i*3 + 0] = compMapObj.y.get(i) / 100000.0;
			latLonZ[i*3 + 1] = compMapObj.x.get(i) / 100000.0;
			// z may hold fewer entries than x; missing heights default to 0
			latLonZ[i*3 + 2] = i < compMapObj.z.size() ? compMapObj.z.get(i) : 0;
		}
		// Polygons and lines use the line color and fall back to the point color when it is null.
		// Only polygons get the fill color. Points prefer the point color over the line color.
		if (compMapObj.getGeometryType() == CompilableMapObject.GeometryType.GEOM_POLYGON) {
			mo = new MapDisplayObjectPolygon(-1, latLonZ, compMapObj.getPolygonRings(),			
				new FeatureType(0, false, 0, 0, null, 2200, null, color[0], 
				color[2] != null ? color[2] : color[1], color[3], stroke), null, text);
		}
		else if (compMapObj.getGeometryType() == CompilableMapObject.GeometryType.GEOM_LINE) {
			mo = new MapDisplayObjectPolyline(-1, latLonZ, 
				new FeatureType(0, false, 0, 0, null, 2200, null, color[0], 
				color[2] != null ? color[2] : color[1], null, stroke), null, text);
		}
		else if (compMapObj.getGeometryType() == CompilableMapObject.GeometryType.GEOM_POINT) {
			mo = new MapDisplayObjectPoint(-1, latLonZ, 
				new FeatureType(0, false, 0, 0, null, 2200, null, color[0], 
				color[1] != null ? color[1] : color[2], null, stroke), null, text);
		}
	}

	public double[] getBoundingBox() {
		// Returns all zeros when no display object was built.
		if (mo != null) return mo.getBoundingBox();
		else return new double[]{0,0,0,0};
	}
}
