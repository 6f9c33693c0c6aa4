/*
 * Runs SQL on small in-memory tables and checks what a Query makes of the result: styled points,
 * and polylines and polygons grouped by LINE_NUM or POLYGON_ID. It also checks the rectangle the
 * map zooms to, the button shown until the result table is opened, sorting and selecting rows, and
 * hiding the result. Coordinates are in 1/100000 degree, so 5011000 is latitude 50.11.
 */
package com.velvorix.query_display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvorix.RDF_Viewer.MapComponent;
import com.velvorix.rdf_psf_lite.FeatureType;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObjectPoint;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObjectPolygon;
import com.velvorix.rdf_psf_lite.map_object.MapDisplayObjectPolyline;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;

import org.junit.Test;

public class QueryTest {
	private static final String[] POINTS = {
		"create table P (TEXT varchar, LAT int, LON int, POINT_COLOR varchar, STROKE varchar)",
		"insert into P values ('A', 5011000, 868000, 'ff0000', '3'), ('B', 5012000, 870000, '00ff0080', null),"
			+ " ('C', 5011500, 869000, 'RANDOM', null)" };
	private static final String POINTS_SQL = "select text, lat, lon, point_color, stroke from P order by text";

	@Test
	public void rowsBecomeStyledMapObjectsAndMapZoomsToThem() throws Exception {
		PluginFixture fixture = new PluginFixture(POINTS);
		Controller controller = fixture.addQueries(POINTS_SQL);
		Query query = PluginFixture.run(controller, POINTS_SQL);

		// A is at 50.11/8.68, B at 50.12/8.70, C at 50.115/8.69; their box 8.68 to 8.70 by 50.11
		// to 50.12, widened by 0.01 and 0.005 on each side, gives the rectangle asserted below.
		assertEquals(3, query.mapObjects.size());
		MapObject a = query.mapObjects.get(0);
		assertTrue(a.mo instanceof MapDisplayObjectPoint);
		assertEquals("A", a.mo.text);
		assertEquals(new Color(255, 0, 0), a.mo.featureType.lineColor);
		assertEquals(new BasicStroke(3), a.mo.featureType.stroke);
		FeatureType b = query.mapObjects.get(1).mo.featureType;
		// Eight hex digits carry alpha: the last pair 80 is 128; B's NULL STROKE keeps the default
		// stroke.
		assertEquals(new Color(0, 255, 0, 128), b.lineColor);
		assertEquals(Query.DEFAULT_STROKE, b.stroke);
		// For C's RANDOM colour only the full alpha is pinned.
		assertEquals(255, query.mapObjects.get(2).mo.featureType.lineColor.getAlpha());

		// the result box widened by half its width and height on each side
		assertArrayEquals(new double[] { 8.67, 8.71, 50.105, 50.125 },
				fixture.viewer.getMapComponent().getMapRectangleWgs(), 1e-9);
		// After a run the split's bottom holds a button; the table appears only when it is
		// clicked.
		assertTrue(controller.configPanel.stmtSplit.getBottomComponent() instanceof JButton);
	}

	@Test
	public void linesAndPolygonsGroupTheirRows() throws Exception {
		PluginFixture fixture = new PluginFixture(
				"create table G (ID int, FACE int, SEQ int, LAT int, LON int)",
				"insert into G values (1, 1, 1, 5000000, 800000), (1, 1, 2, 5000100, 800100), (1, 2, 3, 5000200, 800000),"
					+ " (2, 1, 1, 5100000, 900000), (2, 1, 2, 5100100, 900100)");
		Controller controller = fixture.addQueries("");

		// Aliasing ID as LINE_NUM groups rows by ID: two polylines, the first with its three
		// points as lat, lon, z triples.
		Query lines = PluginFixture.run(controller, "select lat, lon, id LINE_NUM from G order by id, seq");
		assertEquals(2, lines.mapObjects.size());
		assertTrue(lines.mapObjects.get(0).mo instanceof MapDisplayObjectPolyline);
		assertArrayEquals(new double[] { 50, 8, 0, 50.001, 8.001, 0, 50.002, 8, 0 },
				lines.mapObjects.get(0).mo.latLonZ, 1e-9);
		assertTrue(((JButton) controller.configPanel.stmtSplit.getBottomComponent()).getText()
				.contains("1 record per LINE_NUM group"));

		// With POLYGON_ID the rows of ID 1 form one polygon whose FACE_NUM change at SEQ 3 starts
		// a second ring; FILL_COLOR is ffff00 for ID 1 and NULL for ID 2.
		Query polygons = PluginFixture.run(controller,
				"select lat, lon, id POLYGON_ID, face FACE_NUM, case when id = 1 then 'ffff00' end FILL_COLOR"
					+ " from G order by id, seq");
		assertEquals(2, polygons.mapObjects.size());
		assertTrue(polygons.mapObjects.get(0).mo instanceof MapDisplayObjectPolygon);
		assertEquals(Color.YELLOW, polygons.mapObjects.get(0).mo.featureType.fillColor);
		// No column sets the line colour, so the default stays.
		assertEquals(Query.DEFAULT_LINE_COLOR, polygons.mapObjects.get(0).mo.featureType.lineColor);
		// a NULL colour keeps the default and the rows after it are read
		assertEquals(null, polygons.mapObjects.get(1).mo.featureType.fillColor);
	}

	@Test
	public void resultTableListsRowsAndSelectionCentresMap() throws Exception {
		PluginFixture fixture = new PluginFixture(POINTS);
		Controller controller = fixture.addQueries(POINTS_SQL);
		PluginFixture.run(controller, POINTS_SQL);

		((JButton) controller.configPanel.stmtSplit.getBottomComponent()).doClick();
		QueryResultJTable table = (QueryResultJTable) ((JScrollPane) controller.configPanel.stmtSplit
				.getBottomComponent()).getViewport().getView();
		assertEquals(3, table.getRowCount());
		assertEquals("B", table.getValueAt(1, 0));
		assertEquals("(null)", table.getValueAt(1, 4));

		// sorted by TEXT descending, the first row shown is C
		table.getRowSorter().toggleSortOrder(0);
		// The first toggle sorts ascending, the second descending.
		table.getRowSorter().toggleSortOrder(0);
		// Selecting view row 0, C at 50.115/8.69, moves the centre there; the width stays 0.04,
		// that of the zoomed rectangle 8.67 to 8.71.
		table.setRowSelectionInterval(0, 0);
		double[] rect = fixture.viewer.getMapComponent().getMapRectangleWgs();
		assertEquals(8.69, (rect[0] + rect[1]) / 2, 1e-9);
		assertEquals(50.115, (rect[2] + rect[3]) / 2, 1e-9);
		assertEquals(0.04, rect[1] - rect[0], 1e-9);
	}

	@Test
	public void displayResultCheckBoxHidesAndShowsResult() throws Exception {
		PluginFixture fixture = new PluginFixture(POINTS);
		Controller controller = fixture.addQueries("");
		PluginFixture.run(controller, "select lat, lon, point_color from P where text = 'A'");
		MapComponent map = fixture.viewer.getMapComponent();
		// a single point gets the minimum extent of 1000 units
		assertArrayEquals(new double[] { 8.675, 8.685, 50.105, 50.115 }, map.getMapRectangleWgs(), 1e-9);

		JCheckBox showResult = find(controller.configPanel, JCheckBox.class);
		showResult.doClick();
		// Hidden, the centre shows the map's white background; shown again, point A's red ff0000
		// is drawn there, as the map is centred on A.
		assertEquals(Color.WHITE.getRGB(), centrePixel(map));
		showResult.doClick();
		assertEquals(Color.RED.getRGB(), centrePixel(map));
	}

	/**
	 * Sized because the map paints nothing at zero width or height; at 0.01 degree over 100
	 * pixels, pixel (50, 50) is the rectangle's centre.
	 */
	private static int centrePixel(MapComponent map) {
		map.setSize(100, 100);
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		map.paint(image.createGraphics());
		return image.getRGB(50, 50);
	}

	/**
	 * Depth-first search in component order for the first component of that type, null if none.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}
