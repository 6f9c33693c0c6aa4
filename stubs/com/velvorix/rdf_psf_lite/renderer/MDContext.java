// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite.renderer;

import java.awt.Graphics2D;

/** What a drawing step needs: the map view's graphics and the conversion from degrees to pixels. */
public class MDContext {
	private final Graphics2D graphics;
	private final double left;
	private final double top;
	private final double pixelsPerDegree;

	/** left and top: the degrees at the view's upper left corner. */
	public MDContext(Graphics2D graphics, double left, double top, double pixelsPerDegree) {
		this.graphics = graphics;
		this.left = left;
		this.top = top;
		this.pixelsPerDegree = pixelsPerDegree;
	}

	public Graphics2D getGraphics() {
		return graphics;
	}

	public double toPixelX(double lon) {
		return (lon - left) * pixelsPerDegree;
	}

	public double toPixelY(double lat) {
		return (top - lat) * pixelsPerDegree;
	}
}
