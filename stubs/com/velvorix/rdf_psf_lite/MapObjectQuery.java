// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite;

import com.velvorix.rdf_psf_lite.compiler.CompilableMapObject;
import com.velvorix.rdf_psf_lite.compiler.CompilableMapObject.GeometryType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Runs SQL on the map database and builds map objects from the result, detecting the geometry by
 * column name (see KnownResultColumnNames): LAT and LON give a point a row; beside them, rows with
 * the same LINE_NUM give one polyline, rows with the same POLYGON_ID one polygon whose FACE_NUM
 * changes start new rings; LINK_ID without LAT and LON gives the link's shape as a polyline.
 */
public class MapObjectQuery {
	private static final String LINK_GEOMETRY_SQL =
			"select LAT, LON from RDF_LINK_GEOMETRY where LINK_ID = ? order by SEQ_NUM";

	/** Not used by this stand-in, which draws every ring as a polygon of its own. */
	public boolean cutHolesOutOfPolygons;

	private final Map map;
	private final String sql;
	private final Statement statement;
	private ResultSet resultSet;
	private String[] columnNames;
	private int[] columnTypes;
	private int[] columnSizes;
	private String[] columnNamesUsedForGeometry;
	private GeometryType geometryType;
	private int latPos, lonPos, linkIdPos, groupPos, facePos;
	private PreparedStatement linkGeometry;
	private CompilableMapObject group;
	private String groupFace;
	private boolean exhausted;

	/** The layers, the three flags and the temporary folder belong to the real library and are not used here. */
	public MapObjectQuery(Map map, String sql, List<String> layers, boolean b1, boolean b2, boolean b3,
			String tempDir) throws SQLException {
		this.map = map;
		this.sql = sql;
		statement = map.getConnection().createStatement();
	}

	/** Executes the SQL on first use, so that cancel() can stop a long execution. */
	private void execute() throws SQLException {
		if (resultSet != null) return;
		resultSet = statement.executeQuery(sql);
		ResultSetMetaData metaData = resultSet.getMetaData();
		int n = metaData.getColumnCount();
		columnNames = new String[n];
		columnTypes = new int[n];
		columnSizes = new int[n];
		for (int i = 0; i < n; i++) {
			columnNames[i] = metaData.getColumnLabel(i + 1);
			columnTypes[i] = metaData.getColumnType(i + 1);
			columnSizes[i] = metaData.getColumnDisplaySize(i + 1);
		}
		columnNamesUsedForGeometry = new String[n];
		latPos = find(KnownResultColumnNames.LAT);
		lonPos = find(KnownResultColumnNames.LON);
		int polygonPos = find(KnownResultColumnNames.POLYGON_ID);
		int linePos = find(KnownResultColumnNames.LINE_NUM);
		groupPos = -1;
		facePos = -1;
		linkIdPos = -1;
		if (latPos != -1 && lonPos != -1) {
			use(latPos);
			use(lonPos);
			if (polygonPos != -1) {
				geometryType = GeometryType.GEOM_POLYGON;
				groupPos = use(polygonPos);
				facePos = use(find(KnownResultColumnNames.FACE_NUM));
			} else {
				geometryType = linePos != -1 ? GeometryType.GEOM_LINE : GeometryType.GEOM_POINT;
				groupPos = use(linePos);
			}
		} else {
			linkIdPos = use(find(KnownResultColumnNames.LINK_ID));
			geometryType = linkIdPos != -1 ? GeometryType.GEOM_LINE : null;
		}
	}

	private int find(String name) {
		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equalsIgnoreCase(name)) return i;
		}
		return -1;
	}

	private int use(int pos) {
		if (pos != -1) columnNamesUsedForGeometry[pos] = columnNames[pos];
		return pos;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public int[] getColumnTypes() {
		return columnTypes;
	}

	public int[] getColumnSizes() {
		return columnSizes;
	}

	/** Parallel to the columns: the name of each column used to detect geometry, null for the others. */
	public String[] getColumnNamesUsedForGeometry() throws SQLException {
		execute();
		return columnNamesUsedForGeometry;
	}

	/** The objects that reading on has completed; null once the result is exhausted. */
	public CompilableMapObject[] readNext() throws SQLException {
		execute();
		while (!exhausted && resultSet.next()) {
			String[] attributes = new String[columnNames.length];
			for (int i = 0; i < attributes.length; i++) {
				attributes[i] = resultSet.getString(i + 1);
			}
			if (groupPos == -1) {
				CompilableMapObject object = new CompilableMapObject(geometryType, attributes);
				if (linkIdPos != -1) {
					addLinkShape(object, resultSet.getLong(linkIdPos + 1));
				} else if (geometryType != null) {
					object.addPoint(resultSet.getInt(lonPos + 1), resultSet.getInt(latPos + 1));
				}
				return new CompilableMapObject[] { object };
			}
			CompilableMapObject completed = null;
			if (group == null || !equal(attributes[groupPos], group.attributes[groupPos])) {
				completed = group;
				group = new CompilableMapObject(geometryType, attributes);
				group.startRing();
			} else if (facePos != -1 && !equal(attributes[facePos], groupFace)) {
				group.startRing();
			}
			if (facePos != -1) groupFace = attributes[facePos];
			group.addPoint(resultSet.getInt(lonPos + 1), resultSet.getInt(latPos + 1));
			if (completed != null) return new CompilableMapObject[] { completed };
		}
		exhausted = true;
		CompilableMapObject last = group;
		group = null;
		return last == null ? null : new CompilableMapObject[] { last };
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private void addLinkShape(CompilableMapObject object, long linkId) throws SQLException {
		if (linkGeometry == null) linkGeometry = map.getConnection().prepareStatement(LINK_GEOMETRY_SQL);
		linkGeometry.setLong(1, linkId);
		ResultSet shape = linkGeometry.executeQuery();
		try {
			while (shape.next()) {
				object.addPoint(shape.getInt(2), shape.getInt(1));
			}
		} finally {
			shape.close();
		}
	}

	/** Cancels and closes the statement; may be called again. */
	public void cancel() throws SQLException {
		if (!statement.isClosed()) {
			statement.cancel();
			statement.close();
		}
		if (linkGeometry != null) linkGeometry.close();
	}
}
