// Stand-in for the viewer (com.velvorix.RDF_Viewer), the host program that loads the plug-in;
// it is not rebuilt.
package com.velvorix.RDF_Viewer;

import java.util.Properties;

import org.w3c.dom.Element;

/** A plug-in of the viewer: init1 with its configuration, then init2 with the viewer. */
public interface Plugin {
	void init1(String name, Element config, Properties userSessionProperties) throws Exception;

	void init2(RDFViewerComponent component) throws Exception;

	/** Called when the viewer closes. */
	void shutdown();
}
