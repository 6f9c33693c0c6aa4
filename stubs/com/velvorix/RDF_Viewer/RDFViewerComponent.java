// Stand-in for the viewer (com.velvorix.RDF_Viewer), the host program that loads the plug-in;
// it is not rebuilt: a tab per plug-in window beside the map view.
package com.velvorix.RDF_Viewer;

import com.velvorix.rdf_psf_lite.Map;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/** The viewer: its map, its map view and its plug-ins. */
public class RDFViewerComponent extends JPanel {
	private static final long serialVersionUID = 1L;
	private final Map map;
	private final Properties sessionProperties;
	private final MapComponent mapComponent = new MapComponent();
	private final JTabbedPane pluginTabs = new JTabbedPane();
	private final LinkedHashMap<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	/** The plug-in in init2, whose window pluginWindowRegister adds. */
	private String pluginInInit;

	public RDFViewerComponent(Map map, Properties sessionProperties) {
		super(new BorderLayout());
		this.map = map;
		this.sessionProperties = sessionProperties;
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pluginTabs, mapComponent));
	}

	public Map getMap() {
		return map;
	}

	public MapComponent getMapComponent() {
		return mapComponent;
	}

	public void addPlugin(String name, Plugin plugin, Element config) throws Exception {
		plugin.init1(name, config, sessionProperties);
		pluginInInit = name;
		try {
			plugin.init2(this);
		} finally {
			pluginInInit = null;
		}
		plugins.put(name, plugin);
	}

	public Plugin getPluginByName(String name) {
		return plugins.get(name);
	}

	/** A tab labelled with the plug-in's name, the title as its tooltip. */
	public void pluginWindowRegister(Component window, String title) {
		pluginTabs.addTab(pluginInInit, null, window, title);
	}

	public void pluginWindowShow(String pluginName) {
		int tab = pluginTabs.indexOfTab(pluginName);
		if (tab != -1) pluginTabs.setSelectedIndex(tab);
	}

	/** Calls every plug-in's shutdown, as when the viewer closes. */
	public void shutdown() {
		for (Plugin plugin : plugins.values()) {
			plugin.shutdown();
		}
	}

	public void showErrorMessageBox(String text, Throwable e) {
		Logger.getLogger(getClass()).error(text, e);
		JOptionPane.showMessageDialog(this, text + (e == null ? "" : "\n" + e), "Error", JOptionPane.ERROR_MESSAGE);
	}

	public void showInfoMessageBox(String text) {
		JOptionPane.showMessageDialog(this, text, "Information", JOptionPane.INFORMATION_MESSAGE);
	}
}
