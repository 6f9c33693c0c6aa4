// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The map database that the viewer shows, open over JDBC. */
public class Map {
	public final Layers layers = new Layers();
	private final Connection connection;

	public Map(String jdbcUrl) throws SQLException {
		connection = DriverManager.getConnection(jdbcUrl);
	}

	public Connection getConnection() {
		return connection;
	}

	/** The map's layers; this stand-in has none and draws query results without them. */
	public static class Layers {
		private final List<String> layers = new ArrayList<String>();

		public List<String> getLayers() {
			return layers;
		}
	}
}
