package com.velvorix.query_display;

import javax.swing.JTable;

/** The table that shows the result of an SQL query; its model is a QueryTabModel. */
public class QueryResultJTable extends JTable {
	private static final long serialVersionUID = 1L;

	/**
	 * Throws ClassCastException if a model other than a QueryTabModel has been set.
	 */
	public QueryTabModel getQueryTableModel() {
		return (QueryTabModel) getModel();
	}
}
