/*
 * Checks TransUtil's conversions between GPS, GCJ and BD points. Each forward conversion is
 * checked against fixed expected coordinates, and each round trip must come back to its start
 * within a tolerance. A point far from China must pass through GCJ unchanged.
 */
package com.valdanix.maps.util;

import static org.junit.Assert.assertEquals;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;

import org.junit.Test;

public class TransUtilTest {

    /**
     * Both coordinates are compared within delta, since the conversions are floating point; the
     * type is compared exactly, since each conversion must relabel its result.
     */
    private static void assertAt(double latitude, double longitude, LocateType type, LocationInfo info, double delta) {
        assertEquals(latitude, info.latitude, delta);
        assertEquals(longitude, info.longitude, delta);
        assertEquals(type, info.type);
    }

    @Test
    public void offsetsOfTheThreeSystems() {
        LocationInfo gps = new LocationInfo(39.915, 116.404, LocateType.GPS);
        assertAt(39.91640428, 116.41024450, LocateType.GCJ, TransUtil.gps2gcj(gps), 1e-8);
        LocationInfo gcj = new LocationInfo(39.915, 116.404, LocateType.GCJ);
        assertAt(39.92133699, 116.41036949, LocateType.BAIDU, TransUtil.gcj2bd(gcj), 1e-8);
        // The reverse conversions are approximate, so round trips get looser tolerances than the
        // forward checks: 1e-6 for BD back to GCJ, and 1e-5 for the paths that return to GPS.
        assertAt(39.915, 116.404, LocateType.GCJ, TransUtil.bd2gcj(TransUtil.gcj2bd(gcj)), 1e-6);
        assertAt(39.915, 116.404, LocateType.GPS, TransUtil.gcj2gps(TransUtil.gps2gcj(gps)), 1e-5);
        assertAt(39.915, 116.404, LocateType.GPS, TransUtil.bd2gps(TransUtil.gps2bd(gps)), 1e-5);
        // GCJ-02 has no offset outside China; BD-09 still has its own
        assertAt(48.85, 2.35, LocateType.GCJ, TransUtil.gps2gcj(new LocationInfo(48.85, 2.35)), 0);
    }
}
