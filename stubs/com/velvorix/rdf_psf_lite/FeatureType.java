// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite;

import java.awt.Color;
import java.awt.Stroke;

/** How a display object is drawn: this stand-in keeps only its colours and its stroke. */
public class FeatureType {
	public final Color textColor;
	public final Color lineColor;
	/** null: not filled. */
	public final Color fillColor;
	public final Stroke stroke;

	/** The first seven arguments belong to the real library's feature type and are not used here. */
	public FeatureType(int i1, boolean b1, int i2, int i3, String s1, int i4, String s2,
			Color textColor, Color lineColor, Color fillColor, Stroke stroke) {
		this.textColor = textColor;
		this.lineColor = lineColor;
		this.fillColor = fillColor;
		this.stroke = stroke;
	}
}
