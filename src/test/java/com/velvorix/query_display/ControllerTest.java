/*
 * Tests of the Controller as the viewer loads it through PluginFixture: where its statement text
 * comes from and where shutdown saves it, how replicated query windows are named and listed, and
 * that an example query opens a window of its own.
 */
package com.velvorix.query_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ControllerTest {
	private static final String DEFAULT_QUERY = "select link_id from RDF_LINK";

	@Test
	public void startShowsDefaultQueryAndShutdownSavesStatement() throws Exception {
		PluginFixture fixture = new PluginFixture();
		Controller controller = fixture.addQueries(DEFAULT_QUERY);
		assertEquals(DEFAULT_QUERY, controller.getStatementText());

		controller.setStatementText("select 1");
		fixture.viewer.shutdown();
		// The session key ends with "Queries", the name addQueries gives the plug-in.
		assertEquals("select 1", fixture.session.getProperty("query.saved.Queries"));
	}

	@Test
	public void savedQueryWinsOverDefaultQuery() throws Exception {
		PluginFixture fixture = new PluginFixture();
		// Set before addQueries, because the session properties reach the plug-in in init1 during
		// addPlugin.
		fixture.session.setProperty("query.saved.Queries", "select 2");
		assertEquals("select 2", fixture.addQueries(DEFAULT_QUERY).getStatementText());
	}

	@Test
	public void additionalWindowsAreNamedAndListedInFirstPlugin() throws Exception {
		PluginFixture fixture = new PluginFixture();
		Controller first = fixture.addQueries(DEFAULT_QUERY);

		Controller a = first.replicatePlugin("A");
		assertEquals("Query.A", a.getNameOfThisPlugin());
		assertSame(a, fixture.viewer.getPluginByName("Query.A"));
		assertEquals("Query.B", first.replicatePlugin("Query.B").getNameOfThisPlugin());
		// A blank name gets a number: "  " yields Query. followed by digits.
		assertTrue(first.replicatePlugin("  ").getNameOfThisPlugin().matches("Query\\.\\d+"));

		Controller fromReplica = a.replicatePlugin("C");
		assertEquals("Query.C", fromReplica.getNameOfThisPlugin());
		// Five entries: the first window, then its replicas A, B, the numbered one and C. So a
		// replica made from A joins the first window's list at the end and not A's.
		List<Controller> list = first.getListOfReplicatedPlugins();
		assertEquals(5, list.size());
		assertSame(fromReplica, list.get(4));
		assertFalse(a.getListOfReplicatedPlugins().contains(fromReplica));
	}

	@Test
	public void exampleOpensWindowWithItsQuery() throws Exception {
		PluginFixture fixture = new PluginFixture();
		Controller first = fixture.addQueries(DEFAULT_QUERY);
		SimpleQueryExample example = new ExampleQueries(first).getExampleEntries().get(9);

		example.getActionListener().actionPerformed(null);
		List<Controller> list = first.getListOfReplicatedPlugins();
		assertEquals(2, list.size());
		assertEquals(example.getExampleQuery(), list.get(1).getStatementText());
	}
}
