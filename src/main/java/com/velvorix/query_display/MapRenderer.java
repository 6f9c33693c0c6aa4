/*
 * Draws the current query's map objects as one step of the map component's render workflow, which
 * it joins once in the constructor.
 */
package com.velvorix.query_display;

import com.velvorix.RDF_Viewer.RDFViewerComponent;
import com.velvorix.rdf_psf_lite.renderer.MDContext;
import com.velvorix.rdf_psf_lite.renderer.MDWorkflowElement;

/** For rendering query results in the map window */
public class MapRenderer implements MDWorkflowElement {
	private Model model;

	public MapRenderer(RDFViewerComponent mainComponent, Model model) {
		this.model = model;
		mainComponent.getMapComponent().addWorkflowElement(this, 300);	
	}

	public void render(MDContext context) throws Exception {
		Query query = model.getQueryObject();
		// Nothing is drawn while results are hidden, before any query exists, or before the worker
		// thread has created its list.
		if (!model.showResult || query == null || query.mapObjects == null) {
			return;
		}
		// Locks the same Query monitor the worker holds while appending, so the list does not
		// change during this loop.
		synchronized (query) {
			for (MapObject mo : query.mapObjects) {
				if (mo.mo != null) mo.mo.render(context);
			}
		}
	}
}
