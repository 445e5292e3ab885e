/*
 * Plain JUnit checks of the string emptiness helpers, millisecond date formatting, and conversion
 * from Baidu (BD-09) to GCJ-02 coordinates.
 */
package com.valdanix.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class UtilRulesTest {

    @Test
    public void emptinessTreatsJsonNullTextAsEmptyOnlyWithNull() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // The text "null" counts as empty only in the WithNull variants, and "0" is never empty.
        assertFalse(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isEmptyWithNull("null"));
        assertTrue(StringUtils.isNotEmptyWithNull("0"));
        assertFalse(StringUtils.isNotEmpty(null));
    }

    @Test
    public void formatsMillisecondsWithPattern() {
        TimeZone zone = TimeZone.getDefault();
        // The expected text is read in GMT+8, so the default zone is switched for the call and
        // restored in finally for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2019-03-17 08:00:03", DateUtils.formatTimeByMillisecond(1552780803000L, DateUtils.dateFormatYMDHMS));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void baiduToGaodeCoordinatesRoundTrip() {
        double[] gcj = MapCoordinateConvert.bd09Togcj02(116.403963, 39.915119);
        // GCJ-02 -> BD-09 (published forward formula) must give the Baidu point back
        double xPi = Math.PI * 3000.0 / 180.0;
        // These two lines and the next apply the forward formula to the converted point, so the
        // assertion below checks the conversion by a round trip with a tolerance of 1e-5 degrees.
        double z = Math.sqrt(gcj[0] * gcj[0] + gcj[1] * gcj[1]) + 0.00002 * Math.sin(gcj[1] * xPi);
        double theta = Math.atan2(gcj[1], gcj[0]) + 0.000003 * Math.cos(gcj[0] * xPi);
        assertArrayEquals(new double[]{116.403963, 39.915119},
                new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006}, 1e-5);
        // A looser check, 1e-3 degrees, against the expected GCJ-02 point.
        assertEquals(116.3976, gcj[0], 1e-3);
        assertEquals(39.9088, gcj[1], 1e-3);
    }
}
