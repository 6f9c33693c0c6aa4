// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite.map_object;

import com.velvorix.rdf_psf_lite.FeatureType;
import com.velvorix.rdf_psf_lite.renderer.MDContext;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/** A polygon of one or more rings, each filled in the fill colour, if any, and outlined. */
public class MapDisplayObjectPolygon extends MapDisplayObject {
	private final int[] rings;

	/** rings: the index of the first point of each ring. The id and the fifth argument are not used here. */
	public MapDisplayObjectPolygon(int id, double[] latLonZ, int[] rings, FeatureType featureType, Object o,
			String text) {
		super(latLonZ, featureType, text);
		this.rings = rings;
	}

	@Override
	public void render(MDContext context) {
		Graphics2D g = context.getGraphics();
		g.setStroke(featureType.stroke);
		for (int r = 0; r < rings.length; r++) {
			Path2D ring = path(context, rings[r], r + 1 < rings.length ? rings[r + 1] : latLonZ.length / 3);
			ring.closePath();
			if (featureType.fillColor != null) {
				g.setColor(featureType.fillColor);
				g.fill(ring);
			}
			g.setColor(featureType.lineColor);
			g.draw(ring);
		}
		renderText(context);
	}
}
