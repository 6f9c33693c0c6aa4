package com.velvorix.query_display;

import java.util.ArrayList;
import java.util.List;

/** A class that contains a list of example queries that are added to the pop-up 
 *  menu and that can be chosen.
 *  
 *  Methods:
 *  getExampleEntries() - returns the list with the entries of the examples.
 */

public class ExampleQueries
  {
  /** List of all member entries that are used for the example queries */
  private List<SimpleQueryExample> m_listExampleQueries;

  /** Constructor */
  public ExampleQueries(Controller ptrController)
    {
    // Menu order follows the order of insertion below.
    this.m_listExampleQueries = new ArrayList<SimpleQueryExample>();

    // add all the example query pop-up menu items to the list
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.EXAMPLE_SELECT_LINK, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.EXAMPLE_SELECT_LINK_WITH_NAME_COLOR_STROKE, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.EXAMPLE_INDIVIDUAL_POINTS, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.EXAMPLE_SINGLE_POLYLINE, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.MULTIPLE_POLYLINES, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.EXAMPLE_FILLED_POLYGON, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.MULTIPLE_POLYGONS_FROM_CARTO_FACES, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.POLYGONS_FROM_CARTOID_TO_WKT_PLUGIN, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.CITY_CENTER_POIS, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.LANE_CAT_3_ROADS_WITH_WIDTH, ptrController));
    this.m_listExampleQueries.add(
      new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.ALL_LINKS_IN_CITY, ptrController));
    // MORE_EXAMPLES is added last, so it stays at the bottom of the Examples menu.
    this.m_listExampleQueries.add(
        new SimpleQueryExample(SimpleQueryExample.SimpleQueryExampleType.MORE_EXAMPLES, ptrController));
    }

  /** Returns a reference to the internal list of example entries. */
  public List<SimpleQueryExample> getExampleEntries()
    {
    // The list is returned directly, so changes by callers affect this object.
    return this.m_listExampleQueries;
    }
  }
