/*
 * Checks that SdoSpatialRefSystemWgs84 carries Oracle ID 8307, counts as geographic and matches
 * SRManager's WGS 84, whichever side calls sameAs.
 */
package com.velvorix.query_display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sdoapi.sref.SRManager;

import org.junit.Test;

public class SdoSpatialRefSystemWgs84Test {
	@Test
	public void oracleIdOfTheSameSystemAsWgs84() {
		SdoSpatialRefSystemWgs84 srs = new SdoSpatialRefSystemWgs84();
		assertEquals(8307, srs.getID());
		assertTrue(srs.sameAs(SRManager.gcsWGS84));
		assertTrue(SRManager.gcsWGS84.sameAs(srs));
		assertTrue(srs.isGeographicCS());
	}
}
