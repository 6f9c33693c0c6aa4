package com.velvorix.query_display;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A class that listens to what rows in a table have been selected by the user */
public class QTableListener implements ListSelectionListener {
	private QueryResultJTable table;
	private Controller controller;

	public QTableListener(QueryResultJTable table, Controller controller) {
		this.table = table;
		this.controller = controller;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Ignores intermediate events while the selection is still changing and acts only on the
		// final one.
		if (!e.getValueIsAdjusting()) {
			if (table == null) {
				return;
			}
			MapObject obj = table.getQueryTableModel().getValueAtRow(table.getSelectedRow(), table);
			if (obj == null) {
				return;
			}
			// Objects with no coordinates are not centered. The center is the midpoint of each
			// bounding-box range, e.g. 10..12 gives 11.
			if (obj.mo != null && obj.mo.latLonZ.length > 0) {
				double[] bbox = obj.getBoundingBox();
				// only center map at sel. item. don't zoom in/out...
				controller.getMainComponent().getMapComponent().centerMap(
					bbox[0] + (bbox[1]-bbox[0])/2, bbox[2] + (bbox[3]-bbox[2])/2, true, true);
			}
		}
	}

}
