// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite.map_object;

import com.velvorix.rdf_psf_lite.FeatureType;
import com.velvorix.rdf_psf_lite.renderer.MDContext;

import java.awt.Graphics2D;

/** A point, drawn as a dot in the line colour. */
public class MapDisplayObjectPoint extends MapDisplayObject {
	private static final int DIAMETER = 8;

	/** The id and the fourth argument belong to the real library and are not used here. */
	public MapDisplayObjectPoint(int id, double[] latLonZ, FeatureType featureType, Object o, String text) {
		super(latLonZ, featureType, text);
	}

	@Override
	public void render(MDContext context) {
		Graphics2D g = context.getGraphics();
		g.setColor(featureType.lineColor);
		for (int i = 0; i < latLonZ.length; i += 3) {
			int x = (int) Math.round(context.toPixelX(latLonZ[i + 1]));
			int y = (int) Math.round(context.toPixelY(latLonZ[i]));
			g.fillOval(x - DIAMETER / 2, y - DIAMETER / 2, DIAMETER, DIAMETER);
		}
		renderText(context);
	}
}
