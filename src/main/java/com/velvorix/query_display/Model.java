/*
 * Holds the query display state shared by the controller, the worker thread and the renderer: the
 * current Query, the showResult flag and the known result column names offered in the GUI.
 * Repainting, zooming, query start and end notices and session saving are passed on to the
 * controller, so it must be set before any of these are called.
 */
package com.velvorix.query_display;

import com.velvorix.rdf_psf_lite.KnownResultColumnNames;
import com.velvorix.rdf_psf_lite.Map;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*
 * This class holds the data/business logic of the program.
 */
public class Model {
	Controller controller;
	/**
	 * MapRenderer reads this directly on every render. showResult changes it and repaints, while
	 * setEnabled only changes it.
	 */
	boolean showResult = true;
	private Map map;
	public List<KnownResultColumnName> knownResultColumnNames; 

	public Model(Controller controller, final ConfigPanel configPanel, Map map) throws Exception {
		this.controller = controller;
		this.map = map;
		setEnabled(showResult);
		
		// Six fixed entries come first, followed by the names from KnownResultColumnNames paired
		// by index with their categories. The categories array must therefore be at least as long
		// as the names array.
		knownResultColumnNames = new ArrayList<KnownResultColumnName>();

		// add button/text which is always present on the GUI
		knownResultColumnNames.add(new KnownResultColumnName(KnownResultColumnName.TEXT_COLOR, "Font & Color", new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				configPanel.chooseColor("text font", KnownResultColumnName.TEXT_COLOR, Query.DEFAULT_TEXT_COLOR);
			}
		}));
		knownResultColumnNames.add(new KnownResultColumnName(KnownResultColumnName.POINT_COLOR, "Font & Color", new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				configPanel.chooseColor("result", KnownResultColumnName.POINT_COLOR, Query.DEFAULT_POINT_COLOR);
			}
		}));
		knownResultColumnNames.add(new KnownResultColumnName(KnownResultColumnName.LINE_COLOR, "Font & Color", new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				configPanel.chooseColor("line", KnownResultColumnName.LINE_COLOR, Query.DEFAULT_LINE_COLOR);
			}
		}));
		knownResultColumnNames.add(new KnownResultColumnName(KnownResultColumnName.FILL_COLOR, "Font & Color", new ActionListener() {
			public void actionPerformed(ActionEvent e) {			
				configPanel.chooseColor("line", KnownResultColumnName.FILL_COLOR, Query.DEFAULT_LINE_COLOR);
			}
		}));
		// STROKE and TEXT have no action listener, so clicking them opens no color chooser.
		knownResultColumnNames.add(new KnownResultColumnName(KnownResultColumnName.STROKE, "Font & Color", null));
		knownResultColumnNames.add(new KnownResultColumnName(KnownResultColumnName.TEXT, "Misc", null));
		String[] names = KnownResultColumnNames.getKnownResultColumnNames();
		String[] categories = KnownResultColumnNames.getKnownResultColumnCategories();
		for(int i=0; i<names.length; i++){
			knownResultColumnNames.add(new KnownResultColumnName(names[i], categories[i], null));
		}		
	}

	public Map getMap() {
		return map;
	}

	public void setEnabled(boolean b) {
		showResult = b;
	}

	public void showResult(boolean b) {
		showResult = b;
		this.controller.repaint();
	}

	public void runQuery(String query) {
		// The Query constructor starts its worker thread at once. An earlier Query is not
		// cancelled here; it is replaced, so getQueryObject and the renderer see only the new one.
		this.query = new Query(this, map, query);
	}
	
	public Query getQueryObject() {
		return query;
	}

	public void repaint() {
		controller.repaint();
	}

	public void repaintButNotTooFrequently(int minSecsSinceLastRedisplay) {
		controller.repaintButNotTooFrequently(minSecsSinceLastRedisplay);
	}

	public void zoomToRect(int resultBBoxLeft, int resultBBoxRight, int resultBBoxBottom, int resultBBoxTop) {
		controller.zoomToRect(resultBBoxLeft, resultBBoxRight, resultBBoxBottom, resultBBoxTop);		
	}

	public void cancelQuery() throws SQLException {
		if (query != null) query.cancel();
	}

	public void setQueryStart() {
		controller.setQueryStart();
	}

	public void setQueryEnd() {
		controller.setQueryEnd();
	}

	public void saveSessionState() {
		String queryTxt = controller.getStatementText();
		if(queryTxt == null) return;
		// The key includes the controller's name, so each controller keeps its own saved
		// statement. Nothing is stored when the statement text is null.
		controller.userSessionState.setProperty("query.saved."+controller.name, queryTxt);
	}

	private Query query;

}
