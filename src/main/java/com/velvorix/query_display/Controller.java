package com.velvorix.query_display;

import com.velvorix.RDF_Viewer.Plugin;
import com.velvorix.RDF_Viewer.RDFViewerComponent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Main controller class of this plugin.
 * Instantiates the configPanel and the model.
 * Implements config-file configurable parameters.
 */
public class Controller  implements Plugin
  {
  /* Prefix of the names of replicated query plugins. */
  private static final String QUERY_NAME_PREFIX = "Query.";

  private RDFViewerComponent mainComponent;
  private Model model;
  ConfigPanel configPanel;

  private String defaultQuery = 
    "select link_id\n" +
    "from RDF_NAV_LINK\n" +
    "where rail_ferry = 'Y'\n";

  private Element config;
  String name;
  MapRenderer mapRenderer;

  /** True: A query is currently running in a separate thread
   *  False: No query is currently running */
  private boolean m_bQueryRunning;

  /** List with all replicated plugins that, together with this object
   *  (at index 0 of the list), belong togheter. */
  private List<Controller> m_listWithReplicatedPlugins;

  /** True: this object belongs to a list of replicated plugins
   *  False: this ojbect is the original plugin */
  private boolean m_bIsReplicated;
  

  /** Saved user session state. */
  Properties userSessionState;

  public Logger logger;

	@Override
	public void init1(String name, Element config,
			Properties userSessionProperties) throws Exception {
		this.name = name;
		this.config = config;
		this.userSessionState = userSessionProperties;

		logger = Logger.getLogger(getClass());
		logger.setLevel(Level.ALL);

		// Only the first DefaultQuery element is used; an empty element has no first child and
		// fails here.
		NodeList nl = config.getElementsByTagName("DefaultQuery");

		if (nl.getLength() != 0)
			this.defaultQuery = nl.item(0).getFirstChild().getNodeValue();

		// Use saved state in preference to config file value.

		String savedQuery = userSessionProperties.getProperty("query.saved."
				+ name);

		if (savedQuery != null)
			this.defaultQuery = savedQuery;
	}

  @Override
  public void init2 (RDFViewerComponent component) throws Exception
    {
    this.mainComponent = component;
    // The panel is created before the model, but setup runs after, because setup needs the model.
    this.configPanel = new ConfigPanel (this);   // Controller needed in constructs

    // Instantiate the model.
    
    this.model = new Model(this, this.configPanel, this.mainComponent.getMap());
    // configPanel messages go through Model

    this.configPanel.setup (this.model, this.defaultQuery);
    this.configPanel.setName(name);
    this.mainComponent.pluginWindowRegister (this.configPanel, "RDF Content");
    this.mapRenderer = new MapRenderer(this.mainComponent, this.model);
    
    // The list is created for every controller, but only the non-replicated one is added to in
    // replicatePlugin.
    this.m_listWithReplicatedPlugins = new ArrayList<Controller>();
    // one replicated plugin is this plugin itself, which is the one with index 0
    this.m_listWithReplicatedPlugins.add(this);
    this.m_bQueryRunning = false;
    }

   public String getNameOfThisPlugin()
      {
      return this.name;
      }

    public void repaint()
      {
	    this.mainComponent.getMapComponent().repaint();
      }

    public void repaintButNotTooFrequently(int minSecsSinceLastRedisplay)
      {
	    this.mainComponent.getMapComponent().repaintButNotTooFrequently( minSecsSinceLastRedisplay);
      }

    public void shutdown ()
      {
      if (this.model != null)
        {
        this.model.saveSessionState ();
        }
      }

      public RDFViewerComponent getMainComponent() {
    	  return this.mainComponent;
      }

	public void showMessageBox(String text, Throwable e) {
		this.mainComponent.showErrorMessageBox(text, e);
	}

	public void showResult(boolean on) {
		this.model.showResult(on);
	}

	public void runQuery(String sql) {
		this.model.runQuery(sql);
	}
	
  /**
   * Names come from one counter shared by all controllers, so they stay unique across windows:
   * Query.1, Query.2 and so on.
   */
  public Controller replicatePlugin() throws Exception 
    {
    // create the unique plugin-name --> Query.1, Query.2...
    String newName = QUERY_NAME_PREFIX + QuerySequencer.nextValue();

    return replicatePlugin(newName);
    }

  /** Creates a new query plugin and returns the reference to the new plugin object.
   *  The name of the new plugin gets the prefix "Query." if it does not have it yet;
   *  an empty name is replaced by a generated one of the form "Query.n" with n=1,2,....
   *  If this plugin is itself a replicated one, the request is passed on to the 
   *  initial query plugin. Otherwise the new plugin is inserted to the list of 
   *  replicated plugins. The new plugin belongs to the same 
   *  plugin type (query) as this plugin.
   * @return reference of the new plugin.
   * @throws Exception if problems occured */
  public Controller replicatePlugin(String newName) throws Exception 
    {
    Controller newPlugin = null;

    // Blank names fall back to a generated name.
    if (newName == null || newName.trim().length() == 0)
      {
      // create the unique plugin-name --> Query.1, Query.2...
      return replicatePlugin();
      }
    
    // Replicas pass the request to the plugin registered as "Queries", so all copies are tracked
    // in that plugin's list.
    if (m_bIsReplicated == true)
      {
      // get the plugin reference for the initial query plugin, which can be not
      //   the current one.
      Controller firstQueryPlugin = (Controller) this.mainComponent.getPluginByName("Queries");
       
      newPlugin = firstQueryPlugin.replicatePlugin(newName);
      }
    else
      {
      newPlugin = new Controller();
      newPlugin.setIsReplicatedPlugin(true);

     // A name "A" becomes "Query.A"; "Query.A" is kept as is.
     if (newName.startsWith(QUERY_NAME_PREFIX) == false)
       {
       newName = QUERY_NAME_PREFIX + newName;
       }
      // add the new plugin and show its window on the screen
      this.mainComponent.addPlugin(newName, newPlugin, this.config);
      
      this.m_listWithReplicatedPlugins.add(newPlugin);
      this.mainComponent.pluginWindowShow(newName);
      }
      
    return newPlugin;
    }

    public List<Controller> getListOfReplicatedPlugins()
      {
    	return this.m_listWithReplicatedPlugins;
      }
  
    public void setIsReplicatedPlugin(boolean bIsReplicated)
      {
      this.m_bIsReplicated = bIsReplicated;
      }
  /**
   * Arguments are coordinates scaled by 100000; 1234567 becomes 12.34567 degrees.
   */
  public void zoomToRect(int left, int right, int bottom, int top) {
	this.mainComponent.getMapComponent().setMapRectangleWgs(
			left / 100000.0, 
			right / 100000.0, 
			bottom / 100000.0, 
			top / 100000.0,
			true);		
  }    
    
  /**
   * Class used to generate unique sequence numbers for replicated plugins. Values
   * start at 1.
   */
  private static class QuerySequencer {
    private static int counter = 0;
    
    /**
     * Synchronized so that concurrent callers never get the same number.
     */
    protected synchronized static int nextValue() {
      return ++counter;
    }
  }
  
  public void cancelQuery() {
    try {
        this.model.cancelQuery();
        // Cancellation is asynchronous; the running query ends later with an error.
        this.logger.info("Query cancel requested. Please wait for error message.");
    }
    catch (SQLException e) {
        showMessageBox("Error cancelling query",e);
    }
  }  
  
  /**
   * Updates the running flag and the run/cancel button together; setQueryEnd undoes both.
   */
  public void setQueryStart() {
    this.m_bQueryRunning = true;
    this.configPanel.setStartWorking();
  }

  public void setQueryEnd() {
    this.m_bQueryRunning = false;
    this.configPanel.setEndWorking();
  }

  public boolean getIsQueryRunning() {
    return this.m_bQueryRunning;
  }

  public void setStatementText(String strSql) 
  {
	  this.configPanel.setStatementText(strSql);
  }
  
  public String getStatementText() 
  {
     return this.configPanel.getStatementText();
  }
  
  public Query getQueryObject() {
    return this.model.getQueryObject();
  }
}
