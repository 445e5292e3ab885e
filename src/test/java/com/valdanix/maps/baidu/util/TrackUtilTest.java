/*
 * Checks TrackUtil's segment heading in degrees, 0 going north, 180 south, -45 north-east and 135
 * south-west, and the per-step move that getXMoveDistance derives from a slope and DISTANCE.
 */
package com.valdanix.maps.baidu.util;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

public class TrackUtilTest {

    @Test
    public void headingAndStepOfASegment() {
        LatLng start = new LatLng(31.30, 120.60);
        assertEquals(0, TrackUtil.getAngle(start, new LatLng(31.31, 120.60)), 1e-9);
        assertEquals(180, TrackUtil.getAngle(start, new LatLng(31.29, 120.60)), 1e-9);
        assertEquals(-45, TrackUtil.getAngle(start, new LatLng(31.31, 120.61)), 1e-6);
        assertEquals(135, TrackUtil.getAngle(start, new LatLng(31.29, 120.59)), 1e-6);
        // DISTANCE is static, so it is put back to DEFAULT_DISTANCE at the end.
        TrackUtil.DISTANCE = 0.0005;
        // a 45° segment steps DISTANCE along the line, so each coordinate moves DISTANCE / √2
        assertEquals(0.0005 / Math.sqrt(2), TrackUtil.getXMoveDistance(TrackUtil.getSlope(start, new LatLng(31.31, 120.61))), 1e-12);
        // A slope of Double.MAX_VALUE yields exactly DISTANCE.
        assertEquals(0.0005, TrackUtil.getXMoveDistance(Double.MAX_VALUE), 0);
        TrackUtil.DISTANCE = TrackUtil.DEFAULT_DISTANCE;
    }
}
