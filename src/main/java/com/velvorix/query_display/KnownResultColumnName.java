/*
 * Holds one entry of the statement editor's popup menu: a column name, the category naming its
 * submenu, and an optional listener. ConfigPanel inserts the name as text when the listener is
 * null; otherwise it attaches the listener to the menu item.
 */
package com.velvorix.query_display;

import java.awt.event.ActionListener;

/** Utility class for initializing configurable items */


public class KnownResultColumnName
{
    public static final String STROKE = "STROKE";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String LINE_COLOR = "LINE_COLOR";
    public static final String FILL_COLOR = "FILL_COLOR";
	public static final String POINT_COLOR = "POINT_COLOR";
	public static final String TEXT = "TEXT";
    public String colName;
    public String category;
    public ActionListener valueChooser;

    public KnownResultColumnName(String colName, String category, ActionListener valueChooser) {
      this.colName = colName;
      this.category = category;
      this.valueChooser = valueChooser;
    }
}
