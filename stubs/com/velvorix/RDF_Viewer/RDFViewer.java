// Stand-in for the viewer (com.velvorix.RDF_Viewer), the host program that loads the plug-in;
// it is not rebuilt: this start does the host's part and no more.
package com.velvorix.RDF_Viewer;

import com.velvorix.rdf_psf_lite.Map;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JFrame;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the viewer: reads the configuration (the first argument, by default stubs/rdf_viewer.xml),
 * opens the map on the JDBC URL of its Database element, adds each Plugin element's plug-in and
 * keeps the session properties in rdf_viewer_session.properties.
 */
public class RDFViewer {
	private static final String DEFAULT_CONFIG = "stubs/rdf_viewer.xml";
	private static final String SESSION_FILE = "rdf_viewer_session.properties";

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		Element config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(args.length > 0 ? args[0] : DEFAULT_CONFIG)).getDocumentElement();
		final Properties session = new Properties();
		final File sessionFile = new File(SESSION_FILE);
		if (sessionFile.exists()) {
			InputStream in = new FileInputStream(sessionFile);
			try {
				session.load(in);
			} finally {
				in.close();
			}
		}
		Element database = (Element) config.getElementsByTagName("Database").item(0);
		final RDFViewerComponent viewer = new RDFViewerComponent(new Map(database.getAttribute("url")), session);
		NodeList plugins = config.getElementsByTagName("Plugin");
		for (int i = 0; i < plugins.getLength(); i++) {
			Element plugin = (Element) plugins.item(i);
			viewer.addPlugin(plugin.getAttribute("name"),
					(Plugin) Class.forName(plugin.getAttribute("class")).newInstance(), plugin);
		}

		JFrame frame = new JFrame("RDF Viewer");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				viewer.shutdown();
				try {
					OutputStream out = new FileOutputStream(sessionFile);
					try {
						session.store(out, "RDF Viewer session");
					} finally {
						out.close();
					}
				} catch (Exception ex) {
					Logger.getLogger(RDFViewer.class).error("Saving the session failed", ex);
				}
			}
		});
		frame.add(viewer);
		frame.setSize(1200, 800);
		frame.setVisible(true);
	}
}
