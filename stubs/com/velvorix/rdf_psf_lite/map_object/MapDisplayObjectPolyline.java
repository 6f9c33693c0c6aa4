// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite.map_object;

import com.velvorix.rdf_psf_lite.FeatureType;
import com.velvorix.rdf_psf_lite.renderer.MDContext;

import java.awt.Graphics2D;

/** A polyline, drawn in the line colour with the stroke. */
public class MapDisplayObjectPolyline extends MapDisplayObject {
	/** The id and the fourth argument belong to the real library and are not used here. */
	public MapDisplayObjectPolyline(int id, double[] latLonZ, FeatureType featureType, Object o, String text) {
		super(latLonZ, featureType, text);
	}

	@Override
	public void render(MDContext context) {
		Graphics2D g = context.getGraphics();
		g.setColor(featureType.lineColor);
		g.setStroke(featureType.stroke);
		g.draw(path(context, 0, latLonZ.length / 3));
		renderText(context);
	}
}
