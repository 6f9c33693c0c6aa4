/*
 * Adapts the library's WGS84 reference system to the SpatialReference interface. Every method
 * except getID delegates to SRManager.gcsWGS84, while getID returns a fixed id instead of the
 * delegate's.
 */
package com.velvorix.query_display;

import oracle.sdoapi.sref.SRManager;
import oracle.sdoapi.sref.SpatialReference;

public class SdoSpatialRefSystemWgs84 implements SpatialReference {
	private static final long serialVersionUID = 1L;
	
	private SpatialReference wgs84 = SRManager.gcsWGS84;
	
	public int getID() {
		return 8307;
	}

	public String getName() {
		return wgs84.getName();
	}

	public String getWellKnowText() {
		return wgs84.getWellKnowText();
	}

	public int getDimension() {
		return wgs84.getDimension();
	}

	public boolean isGeographicCS() {
		return wgs84.isGeographicCS();
	}

	public boolean isProjectedCS() {
		return wgs84.isProjectedCS();
	}

	public boolean isNonEarthCS() {
		return wgs84.isNonEarthCS();
	}

	public boolean sameAs(SpatialReference srs) {
		return wgs84.sameAs(srs);
	}
}
