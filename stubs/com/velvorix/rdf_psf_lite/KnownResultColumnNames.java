// Stand-in for the viewer's map library (com.velvorix.rdf_psf_lite), which no registry serves.
package com.velvorix.rdf_psf_lite;

/** The result column names from which MapObjectQuery builds geometry, each with its category. */
public class KnownResultColumnNames {
	public static final String LAT = "LAT";
	public static final String LON = "LON";
	public static final String LINE_NUM = "LINE_NUM";
	public static final String POLYGON_ID = "POLYGON_ID";
	public static final String FACE_NUM = "FACE_NUM";
	public static final String LINK_ID = "LINK_ID";

	private static final String[] NAMES = { LAT, LON, LINE_NUM, POLYGON_ID, FACE_NUM, LINK_ID };
	private static final String[] CATEGORIES = { "Point", "Point", "Line", "Polygon", "Polygon", "Link" };

	public static String[] getKnownResultColumnNames() {
		return NAMES.clone();
	}

	public static String[] getKnownResultColumnCategories() {
		return CATEGORIES.clone();
	}
}
