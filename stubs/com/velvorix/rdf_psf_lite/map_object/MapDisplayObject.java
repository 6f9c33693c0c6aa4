// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves;
// it draws plainly and is no renderer.
package com.velvorix.rdf_psf_lite.map_object;

import com.velvorix.rdf_psf_lite.FeatureType;
import com.velvorix.rdf_psf_lite.renderer.MDContext;

import java.awt.geom.Path2D;

/** An object drawn on the map, in the colours and stroke of its feature type. */
public abstract class MapDisplayObject {
	/** lat, lon and z of each point, in degrees. */
	public double[] latLonZ;
	public FeatureType featureType;
	public String text;

	protected MapDisplayObject(double[] latLonZ, FeatureType featureType, String text) {
		this.latLonZ = latLonZ;
		this.featureType = featureType;
		this.text = text;
	}

	/** {left, right, bottom, top} in degrees. */
	public double[] getBoundingBox() {
		double[] bbox = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < latLonZ.length; i += 3) {
			bbox[0] = Math.min(bbox[0], latLonZ[i + 1]);
			bbox[1] = Math.max(bbox[1], latLonZ[i + 1]);
			bbox[2] = Math.min(bbox[2], latLonZ[i]);
			bbox[3] = Math.max(bbox[3], latLonZ[i]);
		}
		return bbox;
	}

	public abstract void render(MDContext context) throws Exception;

	/** The pixel path through the points from index from up to, not including, to. */
	protected Path2D path(MDContext context, int from, int to) {
		Path2D path = new Path2D.Double();
		for (int i = from; i < to; i++) {
			double x = context.toPixelX(latLonZ[i * 3 + 1]);
			double y = context.toPixelY(latLonZ[i * 3]);
			if (i == from) path.moveTo(x, y);
			else path.lineTo(x, y);
		}
		return path;
	}

	/** Draws the text, if any, beside the first point. */
	protected void renderText(MDContext context) {
		if (text == null || latLonZ.length == 0) return;
		context.getGraphics().setColor(featureType.textColor);
		context.getGraphics().drawString(text, (float) context.toPixelX(latLonZ[1]) + 6,
				(float) context.toPixelY(latLonZ[0]) - 6);
	}
}
