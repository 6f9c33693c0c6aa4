/*
 * Builds the query tab: a vertical split pane whose top holds a two-by-two button grid above an
 * editable SQL text area, and whose bottom shows a status label or the result table. Call setup
 * once after construction and before any other method. It creates the text area, the buttons and
 * the split pane that the other methods use, and it reads the model's known result column names to
 * build the right-click menu. The run button, F5, F9 and Ctrl+Enter all lead to executeStatement,
 * which hands SQL text to the controller. The controller calls setStartWorking and setEndWorking
 * to switch the button between run and cancel, and showResultTable replaces the bottom pane with a
 * sortable table.
 */
package com.velvorix.query_display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * the config tab content has a query-text field and a 'run query' button above it
 */

public class ConfigPanel extends JPanel implements ClipboardOwner {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by setup and setEndWorking, so the button gets back exactly the label it started
	 * with.
	 */
	private static final String RUN_QUERY_BUTTON_TEXT = "Run Query";
	/**
	 * Stays null until setup runs; it is disabled while a query runs so the display choice cannot
	 * change mid-query.
	 */
	private JCheckBox showResultChkBox = null;
	private Controller controller;
	private JTextArea stmtArea;
	  /**
	   * One button serves as both run and cancel; only its label changes, and the click handler
	   * checks the controller's running flag to decide which action to take.
	   */
	  private JButton m_ptrRunCancelButton;
    private JButton newQueryButton;

	/* Popup menu etc. */
	private JPopupMenu popup = new JPopupMenu("Settings");

	/**
	 * The top component is fixed, while the bottom component is replaced by a new label or table
	 * on each run and each result.
	 */
	JSplitPane stmtSplit;
	private Model model;

	/**
	 * Only stores the controller; the panel stays empty until setup is called with the model.
	 */
	public ConfigPanel(Controller owner) {
		this.controller = owner;
	}

	void setup(Model queryModel, String defaultQuery) {
		this.model = queryModel;

		JPanel buttonPanel = new JPanel();
		m_ptrRunCancelButton = new JButton(RUN_QUERY_BUTTON_TEXT);
		m_ptrRunCancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
			  // The controller's flag is set by setQueryStart and cleared by setQueryEnd, so a
			  // click while a query runs becomes a cancel request instead of a second query.
			  if(!controller.getIsQueryRunning()) {
			    // start a new query thread
	          executeStatement();
			  }
		else {
		    // cancel the running query thread
		    controller.cancelQuery();
		}
			}
		});

		this.showResultChkBox = new JCheckBox("Display Result(s)");
		this.showResultChkBox.setSelected(true);
		this.showResultChkBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				controller.showResult(showResultChkBox.isSelected());
			}
		});

		newQueryButton = new JButton("Open additional query window");
		newQueryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The dialog returns null on Cancel, and the no-argument replicatePlugin then
                    // generates a name such as "Query.3". A typed name is passed on; the
                    // controller adds the "Query." prefix (for example "roads" becomes
                    // "Query.roads") and turns a blank name into a generated one as well.
                    String res = JOptionPane.showInputDialog(ConfigPanel.this,
                            "Name for new Query",
"Select a name",
                            JOptionPane.QUESTION_MESSAGE);
                    if (res == null) {
                        controller.replicatePlugin();    
                    } else {
                        controller.replicatePlugin(res);
                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });

		JButton ptrExportBtn = new JButton("Export Query Result(s)");
		ptrExportBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The button only shows a notice and exports nothing.
				controller.getMainComponent().showInfoMessageBox("Export options are moved to 'File'-Menu.");
			}
			
		});
		
	    // GridLayout fills row by row, so the run/cancel button and the checkbox form the top row,
	    // and the new-window and export buttons form the bottom row.
	    GridLayout ptrButtonPanelLayout = new GridLayout(2, 2);
	    ptrButtonPanelLayout.setHgap(10);
	    buttonPanel.setLayout(ptrButtonPanelLayout);
		// Equal minimum and maximum sizes pin the button grid at 430 by 70.
		buttonPanel.setMinimumSize (new Dimension (430, 70));
		buttonPanel.setMaximumSize (new Dimension (430, 70));
        buttonPanel.add (m_ptrRunCancelButton);
        buttonPanel.add (this.showResultChkBox);
        buttonPanel.add (newQueryButton);
        buttonPanel.add (ptrExportBtn);

		this.stmtArea = new JTextArea(10, 20);
		HashMap<TextAttribute, Object> fontAttributes = new HashMap<TextAttribute, Object>();					
		fontAttributes.put(TextAttribute.FAMILY, "Monospaced");
		fontAttributes.put(TextAttribute.FONT, "Consolas");
		fontAttributes.put(TextAttribute.SIZE, 10f);
		fontAttributes.put(TextAttribute.POSTURE, String.valueOf(Font.PLAIN));
		Font defaultFont = new Font(fontAttributes);
				
		this.stmtArea.setFont(defaultFont);
		// The default query is the one the controller resolved from the saved session or the
		// config file.
		this.stmtArea.setText(defaultQuery);
		this.stmtArea.addMouseListener(new PopupListener());

		// Make CTRL+enter, F5 and F9 execute the statement too.
		//
		this.stmtArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// F5 and F9 run regardless of modifiers. Enter runs only when Ctrl is the sole
				// modifier, because getModifiersEx is compared for equality, so Ctrl+Shift+Enter
				// does nothing.
				if (e.getKeyCode() == KeyEvent.VK_F5 || e.getKeyCode() == KeyEvent.VK_F9) {
					executeStatement();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER
						&& e.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK) {
					executeStatement();
				}
			}

		});

		JScrollPane statementAreaScroll = new JScrollPane(this.stmtArea);
		this.setLayout(new BorderLayout());
		
		JPanel pnlStatementAndButtons = new JPanel();
		pnlStatementAndButtons.setLayout(new BorderLayout());
		pnlStatementAndButtons.add(buttonPanel, BorderLayout.NORTH);		
		pnlStatementAndButtons.add(statementAreaScroll, BorderLayout.CENTER);
		pnlStatementAndButtons.setPreferredSize(new Dimension(410, 430));
		pnlStatementAndButtons.setMinimumSize(new Dimension(410, 230));		
		
		// The second argument turns on continuous layout, so the panes redraw while the divider is
		// dragged.
		this.stmtSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
		
		this.stmtSplit.setTopComponent(pnlStatementAndButtons);
		this.stmtSplit.setOneTouchExpandable(true);
		this.stmtSplit.setDividerLocation(0.9);
		this.stmtSplit
				.setBottomComponent(new JLabel("No query result to display"));

		this.add(this.stmtSplit);
		// Must stay after the model is assigned at the top of setup, because the popup menu is
		// built from model.knownResultColumnNames.
		setupPopupMenu();
	}

	/**
	 * Asks for a new size with the current one prefilled, and the input is trimmed before parsing
	 * (" 14 " becomes 14). Cancel returns null and leaves the font unchanged. Unparsable text is
	 * logged and reported, and the method returns without applying anything.
	 */
	private void setFontSize() {
		Font currentFont = this.stmtArea.getFont();
		int size = currentFont.getSize();
		String res = JOptionPane.showInputDialog(this,
				"Please enter the new font size as number", String.valueOf(size));
		int newSize = size;
		if (res == null)
			return;
		try {
			newSize = Integer.parseInt(res.trim());
		} catch (NumberFormatException e) {
			String msg = "Failed to parse " + res + " as number "
					+ e.getMessage();
			Logger.getLogger(getClass()).error(msg, e);
			JOptionPane.showMessageDialog(this, msg, "Failed to parse a number from " + res,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			// The int size is widened to the float parameter, and the style is reset to plain
			// whatever it was before.
			Font newFont = currentFont.deriveFont(Font.PLAIN, newSize);
			this.stmtArea.setFont(newFont);
			this.stmtArea.setText(this.stmtArea.getText()); // force re-layout
			this.stmtArea.validate();
			this.stmtArea.doLayout();
			this.stmtArea.repaint();
		} catch (Exception e) {
			String msg = "Failed to set the font size to " + res;
			Logger.getLogger(getClass()).error(msg, e);
			JOptionPane.showMessageDialog(this, e.getMessage(),
					msg, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Which event is the popup trigger differs by platform (press on some, release on others), so
	 * both are checked. A right-button click also opens the menu directly.
	 */
	class PopupListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			/* Right click opens the context menu. */
			if (e.getButton() == MouseEvent.BUTTON3) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Required because the panel is passed as the clipboard owner when copying.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// Nothing needed.
	}

	/**
	 * Shows "query executing..." in the bottom pane before handing off to the controller.
	 * Exceptions thrown by runQuery are logged and shown in an error dialog.
	 */
	private void executeStatement() {
		this.stmtSplit.setBottomComponent(new JLabel("query executing..."));
		try {
			// run the selection if it is long enough, otherwise the whole text
			if (this.stmtArea.getSelectedText() != null
					&& this.stmtArea.getSelectedText().length() > 7) {
				controller.runQuery(this.stmtArea.getSelectedText());				
			} else {
				controller.runQuery(this.stmtArea.getText());				
			}
		} catch (Exception ex) {
			Logger.getLogger(getClass()).error("Executing the SQL query failed. Cause: ", ex);
			JOptionPane.showMessageDialog(null, ex.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);				
		}
	}

	private void setupPopupMenu() {
		// The second argument makes 'f' the keyboard mnemonic of the item.
		JMenuItem setFont = new JMenuItem("set font size", 'f');
		setFont.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setFontSize();
			}
		});

		popup.add(setFont);

		// A submenu opens only when the category differs from the previous entry's, so the list
		// must be ordered by category; categories A, A, B, A produce three submenus, A, B and A.
		String lastCategory = "xxx";
		JMenu currMenu = new JMenu("Other");

		for (KnownResultColumnName col : this.model.knownResultColumnNames) {
			if (col.category == null || !col.category.equals(lastCategory)) {
				popup.addSeparator();
				currMenu = new JMenu(col.category);
				popup.add(currMenu);
				lastCategory = col.category;
			}
			// Without a value chooser the item inserts the column name as literal text; otherwise
			// the column's own listener handles the click.
			if (col.valueChooser == null) {
				currMenu.add(makeSimpleKeywordMenuItem(col.colName));
			} else {
				final JMenuItem valueChooser = new JMenuItem(col.colName);
				valueChooser.addActionListener(col.valueChooser);
				currMenu.add(valueChooser);
			}
		}

        popup.addSeparator();
        
        // add the Example Sql Queries to the Popup menu
        JMenu ptrExampleMenu = new JMenu("Examples");
                
        // Each example brings its own action listener, so this menu only wires names to listeners.
        ExampleQueries ptrExampleQueries = new ExampleQueries(controller);
        for (SimpleQueryExample ptrExample : ptrExampleQueries.getExampleEntries()) {
            JMenuItem ptrEntry = new JMenuItem(ptrExample.getExampleName());
            ptrEntry.addActionListener(ptrExample.getActionListener());
            ptrExampleMenu.add(ptrEntry);
        }

        popup.add(ptrExampleMenu);

		popup.addSeparator();

		JMenuItem copy = new JMenuItem("copy");
		copy.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selection is taken at copy time; it is null with no selection.
				final String copiedText = ConfigPanel.this.stmtArea.getSelectedText();
				// The panel is registered as owner, which makes lostOwnership its callback when
				// other content replaces this entry.
				Toolkit.getDefaultToolkit().getSystemClipboard()
						.setContents(new Transferable() {
							@Override
							public boolean isDataFlavorSupported(
									DataFlavor flavor) {
								return true;
							}

							@Override
							public DataFlavor[] getTransferDataFlavors() {
								return new DataFlavor[] { DataFlavor.stringFlavor };
							}

							@Override
							public Object getTransferData(DataFlavor flavor)
									throws UnsupportedFlavorException,
									IOException {
								return copiedText;
							}
						}, ConfigPanel.this);
			}
		});
		popup.add(copy);

		JMenuItem paste = new JMenuItem("paste");
		paste.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Transferable pasteText = Toolkit.getDefaultToolkit()
						.getSystemClipboard().getContents(this);
				// Picks the richest text flavor the clipboard content offers, and the same flavor
				// is then used both to fetch the data and to build a reader.
				DataFlavor optimalFlavor = DataFlavor
						.selectBestTextFlavor(pasteText
								.getTransferDataFlavors());
				try {
					Object obj = pasteText.getTransferData(optimalFlavor);
					if (obj == null) {
						return;
					}
					String pasteString = obj.toString();
					if (!(obj instanceof String)) {
						// reader, stream and buffer flavors: read the text through the flavor's decoding reader
						StringBuilder pasteBuilder = new StringBuilder();
						Reader pasteReader = optimalFlavor.getReaderForText(pasteText);
						// Reads one char at a time until the reader reports end of stream with -1.
						for (int c; (c = pasteReader.read()) != -1;) pasteBuilder.append((char) c);
						pasteString = pasteBuilder.toString();
					}
					// A selection is replaced; otherwise the text is inserted at the caret.
					// chooseColor and the keyword menu items follow the same rule.
					if (ConfigPanel.this.stmtArea.getSelectedText() != null) {
						ConfigPanel.this.stmtArea.replaceSelection(pasteString);
					} else {
						// Insert at the caret position.
						int caretPos = ConfigPanel.this.stmtArea.getCaret()
								.getDot();
						ConfigPanel.this.stmtArea.insert(pasteString, caretPos);
					}
				} 
				catch (UnsupportedFlavorException e1) {
					Logger.getLogger(getClass()).error("Cannot paste this kind of clipboard content.", e1);
				} 
				catch (IOException e1) {
					Logger.getLogger(getClass()).error("Trasferring data from clipboard to RDFViewer failed.", e1);
				}
			}
		});
		popup.add(paste);
	}		
	
	/**
	 * Inserts a quoted RGBA hex literal followed by the column name. Opaque red (255,0,0,255) with
	 * the name LINE_COLOR gives 'ff0000ff' LINE_COLOR. A cancelled chooser returns null and
	 * inserts nothing.
	 */
	protected void chooseColor(String what, String colName, Color defaultColor) {
		Color res = JColorChooser.showDialog(this,
				"Select a " + what + " color", defaultColor);
		if (res == null) {
			return;
		}
		StringBuilder sbuf = new StringBuilder();
		sbuf.append('\'');

		String red = Integer.toHexString(res.getRed());
		// Integer.toHexString drops leading zeros (10 gives "a"), so a single digit is padded to
		// keep each component exactly two digits: "0a".
		if (red.length() == 1)
			sbuf.append('0');
		sbuf.append(red);

		String green = Integer.toHexString(res.getGreen());
		if (green.length() == 1)
			sbuf.append('0');
		sbuf.append(green);

		String blue = Integer.toHexString(res.getBlue());
		if (blue.length() == 1)
			sbuf.append('0');
		sbuf.append(blue);

		String alpha = Integer.toHexString(res.getAlpha());
		if (alpha.length() == 1)
			sbuf.append('0');
		sbuf.append(alpha);

		sbuf.append('\'');
		sbuf.append(' ');
		sbuf.append(colName);

		if (this.stmtArea.getSelectedText() != null) {
			this.stmtArea.replaceSelection(sbuf.toString());
		} else {
			// Insert at the caret position
			int caretPos = this.stmtArea.getCaret().getDot();
			this.stmtArea.insert(sbuf.toString(), caretPos);
		}
	}

	/**
	 * The keyword is final so the anonymous listener can capture it, giving every menu item its
	 * own fixed text to insert.
	 */
	private JMenuItem makeSimpleKeywordMenuItem(final String keyword) {
		JMenuItem menu = new JMenuItem(keyword);
		menu.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (ConfigPanel.this.stmtArea.getSelectedText() != null) {
					ConfigPanel.this.stmtArea.replaceSelection(keyword);
				} else {
					// Insert at the caret position.
					int caretPos = ConfigPanel.this.stmtArea.getCaret()
							.getDot();
					ConfigPanel.this.stmtArea.insert(keyword, caretPos);
				}
			}
		});
		return menu;
	}

  /**
   * Called through the controller's setQueryStart; the checkbox stays disabled until
   * setEndWorking.
   */
  public void setStartWorking() {
    this.m_ptrRunCancelButton.setText("Cancel Query");
    this.showResultChkBox.setEnabled(false);
  }

  public void setEndWorking() {
    this.m_ptrRunCancelButton.setText(RUN_QUERY_BUTTON_TEXT);
    this.showResultChkBox.setEnabled(true);
  }

/**
 * Null or whitespace-only input is ignored, so "   " leaves the current statement in place instead
 * of clearing it.
 */
public void setStatementText(String strSql) {
    if(strSql != null && strSql.trim().length() > 0) {
        this.stmtArea.setText(strSql);
    }
}

/**
 * Returns the whole text, even when only a selection would be run.
 */
public String getStatementText() {
    return this.stmtArea.getText();
}
/**
 * Each call builds a new table, model and sorter and replaces the bottom pane, so nothing from an
 * earlier result is reused. The selection listener receives the controller so it can react when
 * rows are picked.
 */
public void showResultTable(String[] columnNames, List<MapObject> mapObjects) {
    QueryResultJTable resultJTable = new QueryResultJTable();
    QueryTabModel tabModel = new QueryTabModel(resultJTable, columnNames, mapObjects);
   
    resultJTable.setModel(tabModel);
   
    TableRowSorter<QueryTabModel> sorter = new TableRowSorter<QueryTabModel>(tabModel);
    resultJTable.setRowSorter(sorter);

    // add a listener that reacts when the selected rows of the result set change
    QTableListener tabListener = new QTableListener(resultJTable, controller);
    
    resultJTable.getSelectionModel().addListSelectionListener(tabListener);
    
    this.stmtSplit.setBottomComponent(new JScrollPane(resultJTable));
}
}
