package com.velvorix.query_display;

import com.velvorix.RDF_Viewer.RDFViewerComponent;
import com.velvorix.rdf_psf_lite.Map;

import java.sql.Statement;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The plug-in as the viewer loads it, on an in-memory database holding what a test needs. */
class PluginFixture {
	final Properties session = new Properties();
	final RDFViewerComponent viewer;

	PluginFixture(String... sql) throws Exception {
		// An unnamed H2 in-memory database is private to its connection, so each fixture starts on
		// an empty database.
		Map map = new Map("jdbc:h2:mem:");
		Statement statement = map.getConnection().createStatement();
		for (String s : sql) {
			// These statements run before the viewer is built, so the tables exist when the
			// plug-ins start.
			statement.execute(s);
		}
		viewer = new RDFViewerComponent(map, session);
	}

	/** Adds the plug-in as "Queries", configured with that DefaultQuery. */
	Controller addQueries(String defaultQuery) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element config = doc.createElement("Plugin");
		Element query = doc.createElement("DefaultQuery");
		query.appendChild(doc.createTextNode(defaultQuery));
		config.appendChild(query);
		Controller controller = new Controller();
		viewer.addPlugin("Queries", controller, config);
		return controller;
	}

	/** Runs the SQL and waits for the query thread. */
	static Query run(Controller controller, String sql) throws InterruptedException {
		controller.runQuery(sql);
		// This relies on getQueryObject returning the query that runQuery has just started.
		Query query = controller.getQueryObject();
		// The query runs on a thread of its own; without the join, the assertions would race it.
		query.join();
		return query;
	}
}
