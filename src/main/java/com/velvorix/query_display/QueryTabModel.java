package com.velvorix.query_display;

import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The model class for a table which shows the result of an SQL query */
public class QueryTabModel extends DefaultTableModel {
	private static final long serialVersionUID = -5265650914738712008L;
	protected QueryResultJTable table;
	protected List<MapObject> tableRows;
		
	public QueryTabModel(QueryResultJTable tab, String[] columnNames, List<MapObject> rowData) {
		this.table = tab;
		this.tableRows = rowData;
		// Fills DefaultTableModel's own fields directly. dataVector is a snapshot of the rows,
		// while tableRows keeps the list that was passed in.
		columnIdentifiers = new Vector();
		for (String name : columnNames) {
			columnIdentifiers.add(name);
		}
		dataVector = new Vector();
		for (MapObject map_object : tableRows) {
			// one row per map object; missing attribute values are shown as "(null)"
			Vector rowVector = new Vector();
			// Every map object needs at least as many attributes as there are column names.
			for (int i=0; i<columnNames.length; i++) {
				rowVector.add(map_object.attributes[i] == null ? "(null)" : map_object.attributes[i]);
			}			
			dataVector.add(rowVector);
		}
		
		tab.getTableHeader().setVisible(true);
	}
	
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	public MapObject getValueAtRow(int row, JTable tab) {
		// Returns null when nothing is selected or the table is empty.
		if(row == -1 || tableRows.size()==0 || tableRows.size() < row){
			return null;
		}
		int actualRow = tab.convertRowIndexToModel(row); // view index may differ from model index, e.g. when sorted
		return tableRows.get(actualRow);
	}
}
