/*
 * Runs one SQL statement on a background thread started by the constructor, turning each returned
 * record into a MapObject appended to mapObjects, which MapRenderer draws under the same lock. run
 * first reads the column metadata to find the geometry and style columns and reports them. It then
 * reads the records while tracking the overall bounding box, and zooms the map to that box.
 * Finally it puts a button that opens the result table into the statement split pane. The model
 * hears of the query start in the constructor and of its end at the close of run.
 */
package com.velvorix.query_display;

import com.velvorix.rdf_psf_lite.Map;
import com.velvorix.rdf_psf_lite.MapObjectQuery;
import com.velvorix.rdf_psf_lite.compiler.CompilableMapObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/** Handles all the heavyweight work of executing a given SQL query and parsing the results.
Implemented as a thread that runs in the background. */
public class Query extends Thread {			
	/**
	 * Point and line defaults are magenta with alpha 50, so they are largely transparent; the text
	 * default is opaque.
	 */
	public final static Color DEFAULT_LINE_COLOR = new Color(255,0,255,50);
	public final static Color DEFAULT_POINT_COLOR = new Color(255,0,255,50);
	public final static Color DEFAULT_TEXT_COLOR = new Color(255,102,51);
	public final static Stroke DEFAULT_STROKE = new BasicStroke(10.0f);

	private String query;

	public List<MapObject> mapObjects;	
	/**
	 * Column indices of the style columns, or -1 where no such column exists.
	 * readResultSetMetaData sets them before iterate reads them.
	 */
	private int textPos = -1, pointColorPos =-1, lineColorPos=-1, fillColorPos=-1, textColorPos=-1, strokePos=-1;
	private Model model;
	/**
	 * Extent of all records read so far, in the integer units of getBoundingBoxNTU. run starts
	 * each edge at the opposite extreme, so the first record sets all four edges.
	 */
	public int resultBBoxLeft, resultBBoxRight, resultBBoxTop, resultBBoxBottom;
	private Map map;
	private boolean cancelled;
	private int nAttributes;
	String[] columnNames;	
	private MapObjectQuery q;
	private String[] columnsUsedForGeometry;
	// style columns (TEXT, POINT_COLOR, LINE_COLOR, FILL_COLOR, TEXT_COLOR, STROKE) by position, null where unused
	private String[] columnsUsedForStyle;
	
	private Random random = new Random();

	Query (Model model, Map map, String query) {		
		this.model = model;
		this.map = map;
		this.query = query;
		// The thread name is the statement on one line: newlines become spaces and carriage
		// returns are dropped.
		setName(query.trim().replace('\n', ' ').replace("\r", ""));
		model.controller.logger.info("Running query " + query);
		cancelled = false;
		model.setQueryStart();
		// start comes last, after every field that run reads has been assigned.
		start();
	}
	
	public void run() {		
		try {
			model.controller.logger.info("Executing query '" + query + "'...");
			q = new MapObjectQuery(map, query, map.layers.getLayers(), false, true, true, "./temp_map_object_query");
			q.cutHolesOutOfPolygons = false;
			mapObjects = new ArrayList<MapObject>();
			// Must come before iterate, which reads the style positions found here.
			readResultSetMetaData();
			
			String strGeometryColumnNames = "";
			for (int i=0; i<columnsUsedForGeometry.length; i++) {
				if (columnsUsedForGeometry[i] != null) strGeometryColumnNames += "   " + columnsUsedForGeometry[i];
			}
			String strStyleColumnNames = "";
			for (int i=0; i<columnsUsedForStyle.length; i++) {
				if (columnsUsedForStyle[i] != null) strStyleColumnNames += "   " + columnsUsedForStyle[i];
			}
			
			String message = strGeometryColumnNames.isEmpty() ? "Warning: No column could be used to detect geometry!" : 
					"Columns used to detect geometry:" + strGeometryColumnNames;
			message += "\n\nColumns used to modify style:" + strStyleColumnNames + 
				"\n\nRight-click in the query window to see column names recognized for geometry & style.";
			model.controller.logger.info(message);
			// The dialog appears only when no geometry column was found; the message is logged
			// either way.
			if (strGeometryColumnNames.isEmpty()) {
				JOptionPane.showMessageDialog(model.controller.getMainComponent(), message, "Detect Geometry from Result Attributes", 
						JOptionPane.WARNING_MESSAGE);
			}
			resultBBoxLeft = Integer.MAX_VALUE;
			resultBBoxRight = Integer.MIN_VALUE;
			resultBBoxTop = Integer.MIN_VALUE;
			resultBBoxBottom = Integer.MAX_VALUE;
			iterate();		
			q.cancel();
			String buttonText = "<html>Click to show result records in a table.";
			if (!strGeometryColumnNames.isEmpty()) {
				buttonText += "<br/>In the result table, click on a record to locate it on the map.";
			}
			if (strGeometryColumnNames.toUpperCase().contains("LINE_NUM")) {
				buttonText += "<br/>Note: Result table shows only 1 record per LINE_NUM group!";				
			}
			JButton b = new JButton(buttonText + "</html>");
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {				
					// The listener reads mapObjects when the button is clicked, so the table gets
					// the list as it stands at that moment.
					model.controller.configPanel.showResultTable(q.getColumnNames(), mapObjects);
				}				
			});
			model.controller.configPanel.stmtSplit.setBottomComponent(b);
		} catch (Exception e) {
			model.controller.logger.error("An error occured while executing the SQL query: ", e);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}		
		// Reached after both the normal path and the catch block, so the model hears of the end
		// unless an Error escapes.
		model.setQueryEnd();
	}

	private void iterate() {
		try {
			CompilableMapObject[] compMapObj;
			// cancelled is checked only before each batch, so the records already fetched in the
			// current batch are still added.
			while(!cancelled && (compMapObj = q.readNext()) != null) {				
				// compMapObj may contain NULL elements
				for (int i=0; i<compMapObj.length; i++) {
					if (compMapObj[i] != null) {			
						// With a TEXT column, the label is that attribute, which may itself be
						// null.
						String text = textPos == -1 ? null : compMapObj[i].attributes[textPos];
						
						Color textColor = DEFAULT_TEXT_COLOR; 
						Color pointColor = DEFAULT_POINT_COLOR; 
						Color lineColor = DEFAULT_LINE_COLOR; 
						// Fill stays null unless a FILL_COLOR value is present, so objects have no
						// fill by default.
						Color fillColor = null; 
						if (pointColorPos != -1 && compMapObj[i].attributes[pointColorPos] != null) {
							pointColor = parseColorString("Point", compMapObj[i].attributes[pointColorPos]);
						}
						if (lineColorPos != -1 && compMapObj[i].attributes[lineColorPos] != null) {
							lineColor = parseColorString("Line", compMapObj[i].attributes[lineColorPos]);
						}
						if (fillColorPos != -1 && compMapObj[i].attributes[fillColorPos] != null) {
							fillColor = parseColorString("Fill", compMapObj[i].attributes[fillColorPos]);
						}
						if (textColorPos != -1 && compMapObj[i].attributes[textColorPos] != null) {
							textColor = parseColorString("Text", compMapObj[i].attributes[textColorPos]);
						}
						
						Stroke stroke = DEFAULT_STROKE;
						// A STROKE value must parse as a float. A NumberFormatException, like an
						// invalid color string, leaves iterate through its catch and ends reading
						// for the whole query.
						if (strokePos != -1) {
							if (compMapObj[i].attributes[strokePos] != null) {
								stroke = new BasicStroke(Float.parseFloat(compMapObj[i].attributes[strokePos]));
							} else {
								model.controller.logger.info("Stroke Element NULL -> using default");
							}
						}
						// Locks this Query, the same monitor MapRenderer holds while drawing
						// mapObjects.
						synchronized (this) {
							mapObjects.add(new MapObject(compMapObj[i], text, new Color[]{textColor, pointColor, lineColor, fillColor}, stroke));
						}
						// show a live view of the incoming map objects
						if (mapObjects.size()%1000 == 0) {
							model.controller.logger.info(mapObjects.size() + " map objects read");
							model.repaintButNotTooFrequently(20);
						}
							
						// Four ints in left, right, bottom, top order, matching the comparisons
						// below.
						int[] bbox = compMapObj[i].getBoundingBoxNTU();							
						if (bbox[0] < resultBBoxLeft) resultBBoxLeft = bbox[0];
						if (bbox[1] > resultBBoxRight) resultBBoxRight = bbox[1];							
						if (bbox[2] < resultBBoxBottom) resultBBoxBottom = bbox[2];
						if (bbox[3] > resultBBoxTop) resultBBoxTop = bbox[3];
					}
				}
			}
			model.controller.logger.info("Got " + mapObjects.size() + " map objects");
			int bboxWidth = resultBBoxRight - resultBBoxLeft;
			int bboxHeight = resultBBoxTop - resultBBoxBottom;
			// If resultBBoxRight is still Integer.MIN_VALUE, no record extent was taken, so no
			// zoom happens.
			if (mapObjects.size() > 0 && resultBBoxRight != Integer.MIN_VALUE) {
				// use a minimum extent of 1000 NTU in each dimension
				if (bboxWidth < 1000) bboxWidth = 1000; 
				if (bboxHeight < 1000) bboxHeight = 1000;
				// Pads the box by half its size on each side, doubling the span. For example, left
				// 100 and right 400 give width 300, which is raised to 1000, so the zoom runs from
				// -400 to 900.
				model.zoomToRect(resultBBoxLeft-bboxWidth/2, resultBBoxRight+bboxWidth/2, resultBBoxBottom-bboxHeight/2, resultBBoxTop+bboxHeight/2);
				model.repaint();
			}
		} catch (Exception e) {
			model.controller.logger.error(e.getLocalizedMessage(), e);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}		
	}

	private Color parseColorString(String colorType, String c) throws Exception {
		// RANDOM, in any letter case, gives an opaque color with each channel drawn from 0 to 255.
		if (c.equalsIgnoreCase("RANDOM")) return new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
		
		// the optional last two hex digits are the alpha (transparency) value
		if (c.length()==6) {
			// Six hex digits give an opaque color; eight add alpha, so FF000080 is red with alpha
			// 128.
			return new Color(Integer.parseInt( c.substring(0, 2), 16 ),
					Integer.parseInt( c.substring(2, 4), 16 ),
					Integer.parseInt( c.substring(4, 6), 16 ));
		} else if (c.length()==8) {
			return new Color(Integer.parseInt( c.substring(0, 2), 16 ),
					Integer.parseInt( c.substring(2, 4), 16 ),
					Integer.parseInt( c.substring(4, 6), 16 ),
					Integer.parseInt( c.substring(6, 8), 16 ));
		} else {
			// Any other length throws, which ends reading in iterate.
			throw new Exception("Invalid " + colorType + " color string '" + c + "'. It must be a hex string in format 'RRGGBB' or 'RRGGBBAA' or 'RANDOM'");
		}
	}
	
	/** Reads the column names of the result, the columns used for geometry, and the
	positions of the columns that modify the display style. */
	private void readResultSetMetaData() throws Exception {
		columnsUsedForGeometry = q.getColumnNamesUsedForGeometry();
		nAttributes = q.getColumnNames().length;
		columnNames = q.getColumnNames();
		columnsUsedForStyle = new String[nAttributes];
		for (int i=0; i<nAttributes; i++) {
			String n = columnNames[i];
			// TEXT has no -1 check, so the last TEXT column wins, while every other style takes
			// its first match. A repeated style column falls through to the final else and is left
			// out of columnsUsedForStyle.
			if (n.equalsIgnoreCase(KnownResultColumnName.TEXT)) {
				textPos = i;
			}
			else if (n.equalsIgnoreCase(KnownResultColumnName.POINT_COLOR) && pointColorPos == -1) {
				pointColorPos = i;
			}
			else if (n.equalsIgnoreCase(KnownResultColumnName.LINE_COLOR) && lineColorPos == -1) {
				lineColorPos = i;
			}
			else if (n.equalsIgnoreCase(KnownResultColumnName.FILL_COLOR) && fillColorPos == -1) {
				fillColorPos = i;
			}
			else if (n.equalsIgnoreCase(KnownResultColumnName.TEXT_COLOR) && textColorPos == -1) {
				textColorPos = i;
			}
			else if (n.equalsIgnoreCase(KnownResultColumnName.STROKE) && strokePos == -1) {
				strokePos = i;
			}
			else n = null;
			if (n != null) columnsUsedForStyle[i] = n;
		}
	}

	public void cancel() throws SQLException {
		// q is null if the worker has not created it yet. The flag set afterwards is what stops
		// the loop in iterate.
		if (q != null) q.cancel();
		cancelled = true;
	}
	
	public String[] getColumnNames() {
		return columnNames;
	}
	
	public int[] getColumnTypes() {
		// Uses q, so it works only after run has created the query.
		return q.getColumnTypes();
	}
	
	public int[] getColumnSizes() {		
		return q.getColumnSizes();
	}

	public String[] getColumnsUsedForStyle() {
		return columnsUsedForStyle;
	}

	public String[] getColumnsUsedForGeometry() {
		return columnsUsedForGeometry;
	}

}
