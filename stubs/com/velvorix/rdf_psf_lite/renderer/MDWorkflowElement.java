// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite.renderer;

/** A step of the map view's drawing, called each time the view paints. */
public interface MDWorkflowElement {
	void render(MDContext context) throws Exception;
}
