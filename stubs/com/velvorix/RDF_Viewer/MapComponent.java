// Stand-in for the viewer (com.velvorix.RDF_Viewer), the host program that loads the plug-in;
// it is not rebuilt: its map view shows a rectangle of the map and lets the workflow elements draw.
package com.velvorix.RDF_Viewer;

import com.velvorix.rdf_psf_lite.renderer.MDContext;
import com.velvorix.rdf_psf_lite.renderer.MDWorkflowElement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/** The viewer's map view. */
public class MapComponent extends JPanel {
	private static final long serialVersionUID = 1L;
	private final TreeMap<Integer, List<MDWorkflowElement>> workflow = new TreeMap<Integer, List<MDWorkflowElement>>();
	/** The rectangle shown, in degrees: {left, right, bottom, top}. */
	private double[] rectangle = { -180, 180, -90, 90 };
	private long lastRepaint;

	public MapComponent() {
		setBackground(Color.WHITE);
	}

	/** Each paint calls the element's render, in priority order. */
	public void addWorkflowElement(MDWorkflowElement element, int priority) {
		if (!workflow.containsKey(priority)) workflow.put(priority, new ArrayList<MDWorkflowElement>());
		workflow.get(priority).add(element);
	}

	public void setMapRectangleWgs(double left, double right, double bottom, double top, boolean repaint) {
		rectangle = new double[] { left, right, bottom, top };
		if (repaint) repaint();
	}

	public double[] getMapRectangleWgs() {
		return rectangle.clone();
	}

	/** Moves the centre to x (longitude), y (latitude) at the same scale. */
	public void centerMap(double x, double y, boolean repaint, boolean b) {
		double halfWidth = (rectangle[1] - rectangle[0]) / 2;
		double halfHeight = (rectangle[3] - rectangle[2]) / 2;
		setMapRectangleWgs(x - halfWidth, x + halfWidth, y - halfHeight, y + halfHeight, repaint);
	}

	/** Repaints unless the last repaint of this kind was less than that many seconds ago. */
	public void repaintButNotTooFrequently(int minSecsSinceLastRedisplay) {
		long now = System.currentTimeMillis();
		if (now - lastRepaint >= minSecsSinceLastRedisplay * 1000L) {
			lastRepaint = now;
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getWidth() == 0 || getHeight() == 0) return;
		double pixelsPerDegree = Math.min(getWidth() / (rectangle[1] - rectangle[0]),
				getHeight() / (rectangle[3] - rectangle[2]));
		MDContext context = new MDContext((Graphics2D) g,
				(rectangle[0] + rectangle[1]) / 2 - getWidth() / 2.0 / pixelsPerDegree,
				(rectangle[2] + rectangle[3]) / 2 + getHeight() / 2.0 / pixelsPerDegree, pixelsPerDegree);
		for (List<MDWorkflowElement> elements : workflow.values()) {
			for (MDWorkflowElement element : elements) {
				try {
					element.render(context);
				} catch (Exception e) {
					Logger.getLogger(getClass()).error("Drawing the map failed", e);
				}
			}
		}
	}
}
