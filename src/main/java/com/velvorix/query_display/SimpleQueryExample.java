/*
 * Supplies a fixed set of sample SQL queries, each with a display label, and wires them to menu
 * actions. Two lookup methods turn a SimpleQueryExampleType into its label or its query text
 * through a switch. An instance binds one type to a Controller at construction. Its
 * ActionListener, when fired, asks that controller for a replica and fills the replica's statement
 * text with the type's query. Any failure along that path is logged through the same controller
 * rather than passed back to the caller.
 */
package com.velvorix.query_display;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class to build and view simple query examples. Each example has a name and
 * a query text; the query can be opened in a replica of the query plugin via
 * a menu.
 */
public class SimpleQueryExample
{
    /**
     * One constant per example. MORE_EXAMPLES differs from the rest because its "query" is a help
     * hint rather than SQL.
     */
    public enum SimpleQueryExampleType
    {
        EXAMPLE_SELECT_LINK,
        EXAMPLE_SELECT_LINK_WITH_NAME_COLOR_STROKE,
        EXAMPLE_INDIVIDUAL_POINTS,
        EXAMPLE_SINGLE_POLYLINE,
        EXAMPLE_FILLED_POLYGON,
        MULTIPLE_POLYLINES,
        MULTIPLE_POLYGONS_FROM_CARTO_FACES,
        POLYGONS_FROM_CARTOID_TO_WKT_PLUGIN,
        CITY_CENTER_POIS,
        LANE_CAT_3_ROADS_WITH_WIDTH,
        ALL_LINKS_IN_CITY,
        MORE_EXAMPLES // Special type
    };

    /**
     * Each constant has its own case, so the "UNKNOWN" default is returned only for a constant
     * added without a case here. A null eType makes the enum switch throw NullPointerException.
     */
    public String getExampleNameByType(SimpleQueryExampleType eType)
    {
        // ######################################################################
        // GUI
        // ######################################################################
        String strRet = "UNKNOWN";
        switch (eType)
        {
            case EXAMPLE_SELECT_LINK:
            {
                strRet = "Select Link";
                break;
            }
            case EXAMPLE_SELECT_LINK_WITH_NAME_COLOR_STROKE:
            {
                strRet = "Select Link with name, color, stroke";
                break;
            }
            case EXAMPLE_INDIVIDUAL_POINTS:
            {
                strRet = "Draw Individual Shapepoints of a Link";
                break;
            }
            case EXAMPLE_SINGLE_POLYLINE:
            {
                strRet = "Draw a single Polyline";
                break;
            }
            case EXAMPLE_FILLED_POLYGON:
            {
                strRet = "Draw a filled Polygon";
                break;
            }
            case MULTIPLE_POLYLINES:
            {
                strRet = "Draw multiple Polylines";
                break;
            }
            case MULTIPLE_POLYGONS_FROM_CARTO_FACES:
            {
                strRet = "Draw multiple Polygons from RDF_CARTO_FACE";
                break;
            }
            case POLYGONS_FROM_CARTOID_TO_WKT_PLUGIN:
            {
                strRet = "Polygons from Carto(ID) to WKT Plugin";
                break;
            }
            case CITY_CENTER_POIS:
            {
                strRet = "Highlight city center POIs (f.e. Frankfurt)";
                break;
            }
            case LANE_CAT_3_ROADS_WITH_WIDTH:
            {
                strRet = "Lane Cat 3 roads with width from functional class";
                break;
            }
            case ALL_LINKS_IN_CITY:
            {
                strRet = "Highlight all links in a city (f.e. Eschborn)";
                break;
            }
            case MORE_EXAMPLES:
            {
                strRet = "more Examples";
                break;
            }
            default:
            {
                break;
            }
        }
        return strRet;
    }

    /**
     * Every text uses \r\n line breaks so it shows as several lines in the statement editor.
     * Placeholders in angle brackets must be replaced by the user before the SQL can run, so most
     * results are templates rather than runnable statements.
     */
    public String getExampleQueryByType(SimpleQueryExampleType eType)
    {
        // ######################################################################
        // QUERY
        // ######################################################################
        String strRet = "UNKNOWN";
        switch (eType)
        {
            case EXAMPLE_SELECT_LINK:
            {
                strRet = "select \r\n LINK_ID \r\nfrom \r\n RDF_LINK \r\nwhere \r\n LINK_ID = <put a link id here>";
                break;
            }
            case EXAMPLE_SELECT_LINK_WITH_NAME_COLOR_STROKE:
            {
                // The hex strings and the number 2 are returned as literal columns under fixed
                // aliases, so every row carries the same values.
                strRet = "select \r\n LINK_ID\r\n ,LINK_ID TEXT\r\n ,'3333ffff' LINE_COLOR\r\n ,'ffff33ff' TEXT_COLOR\r\n ,2 STROKE \r\nfrom \r\n RDF_LINK \r\nwhere \r\n LINK_ID = <put a link id here>";
                break;
            }
            case EXAMPLE_INDIVIDUAL_POINTS:
            {
                // Draw all shape points for the given link.
                strRet = "select \r\nlat, lon \r\n from \r\n RDF_LINK_GEOMETRY \r\nwhere \r\n LINK_ID = <put a link id here>";
                break;
            }
            case EXAMPLE_SINGLE_POLYLINE:
            {
                // Draw the shape points of the given link as one polyline.
                strRet = "select \r\nlat, \r\nlon, \r\nlink_id as LINE_NUM \r\n from \r\n RDF_LINK_GEOMETRY \r\nwhere \r\n link_id = <put a link id here> \r\n order by seq_num";
                break;
            }
            case EXAMPLE_FILLED_POLYGON:
            {
                strRet = "select \r\n CARTO_ID\r\n , 'ffff00ff' FILL_COLOR\r\nfrom\r\n RDF_CARTO\r\nwhere \r\n CARTO_ID = <put a carto id here>";
                break;
            }
            case MULTIPLE_POLYLINES:
            {
                // Sorting by link_id first keeps each link's points together, and seq_num then
                // orders them within the link. With two ids, all rows of the smaller id come
                // before any row of the larger.
                strRet = "select \r\nlat, \r\nlon, \r\nlink_id as LINE_NUM \r\n from RDF_LINK_GEOMETRY \r\nwhere \r\n link_id in (<put a link id here>, <put a link id here>) \r\n order by link_id, seq_num";
                break;
            }
            case MULTIPLE_POLYGONS_FROM_CARTO_FACES:
            {
                strRet = "select\r\n FACE_ID\r\nfrom\r\n RDF_CARTO_FACE\r\nwhere\r\n FACE_ID in (<put a face id here>, <put a face id here>)";
                break;
            }
            case POLYGONS_FROM_CARTOID_TO_WKT_PLUGIN:
            {
                // The table name is a placeholder as well. The three sort keys give points grouped
                // by carto_id, then by polygon sequence, then in point order.
                strRet = "select\r\n lat\r\n ,lon\r\n ,admin_place_id\r\n ,carto_id as POLYGON_ID\r\n ,polygon_seq_num as FACE_NUM\r\n ,aggr_level\r\nfrom\r\n <put tablename here>\r\norder by\r\n carto_id\r\n ,polygon_seq_num\r\n ,point_seq_num";
                break;
            }
            case CITY_CENTER_POIS:
            {
                // Highlights the located pois of Frankfurt city center.
                strRet = "select\r\n lat\r\n ,lon\r\n ,rfn.name as TEXT\r\nfrom\r\n rdf_location l\r\n ,rdf_city_poi cp\r\n ,rdf_feature_names rfns\r\n ,rdf_feature_name rfn\r\nwhere\r\n l.location_id=cp.location_id\r\n and (cp.order8_id = rfns.feature_id or cp.builtup_id = rfns.feature_id)\r\n and rfns.name_id = rfn.name_id\r\n and rfn.name like '%Frankfurt%'";
                break;
            }
            case LANE_CAT_3_ROADS_WITH_WIDTH:
            {
                // Draws all lane cat 3 roads in yellow with a weight
                // according to the value of the function class
                strRet = "select\r\n rl.link_id\r\n ,rnl.speed_category as TEXT\r\n ,'FFFF00' as LINE_COLOR\r\n ,12-2 * rnl.functional_class as STROKE\r\nfrom\r\n rdf_link rl\r\n ,rdf_nav_link rnl\r\nwhere\r\n rl.link_id = rnl.link_id\r\n and rnl.lane_category = 3";
                break;
            }
            case ALL_LINKS_IN_CITY:
            {
                // Draws all links for the 'Eschborn' city that are mapped to an
                // admin place in RDF_ADMIN_HIERARCHY.
                strRet = "select\r\n rl.link_id\r\n ,4 as STROKE\r\nfrom\r\n rdf_admin_hierarchy rah\r\n inner join rdf_link rl on (rl.left_admin_place_id = rah.admin_place_id or rl.right_admin_place_id = rah.admin_place_id)\r\n inner join rdf_feature_names rfns on rfns.feature_id = rah.order8_id\r\n inner join rdf_feature_name rfn on rfn.name_id = rfns.name_id\r\nwhere\r\n rfns.name_type = 'B'\r\n and rfns.is_exonym = 'N'\r\n and rfns.owner = 'A'\r\n and rfn.name = 'Eschborn'";
                break;
            }
            case MORE_EXAMPLES:
            {
                // Special entry: shown as a hint text instead of a query.
                strRet = "If you need help or more examples please write a mail to query-help@mapdata.example";
                break;
            }
            default:
            {
                break;
            }
        }
        return strRet;
    }

    /**
     * Both fields are set only by the constructor. The controller is used both to create replicas
     * and to reach its logger.
     */
    private Controller m_ptrController;
    private SimpleQueryExampleType m_eType;

    /**
     * Neither argument is checked. Both values are only read later, through getExampleName,
     * getExampleQuery and the listener.
     */
    public SimpleQueryExample(SimpleQueryExampleType eType, Controller ptrController)
    {
        m_eType = eType;
        m_ptrController = ptrController;
    }

    public String getExampleName()
    {
        return getExampleNameByType(m_eType);
    }

    public String getExampleQuery()
    {
        return getExampleQueryByType(m_eType);
    }

    /**
     * Each call builds a new listener that reads the fields when it fires, not when it is created.
     * Each firing makes a separate replica.
     */
    public ActionListener getActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ptrEvent)
            {
                try
                {
                    // The replica must exist before its text can be set. An exception from either
                    // call is caught below, so the event dispatch does not see it and no replica
                    // text is set.
                    Controller ptrReplica = m_ptrController.replicatePlugin();
                    ptrReplica.setStatementText(getExampleQuery());
                }
                catch (Exception e)
                {
                    m_ptrController.logger.error("Could not create query plugin replica.", e);
                }
            }
        };
    }
}
