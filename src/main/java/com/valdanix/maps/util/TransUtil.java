/*
 * Converts points among GPS, GCJ and Baidu coordinates with closed formulas. GPS to GCJ adds the
 * offset from delta, and GCJ to GPS subtracts the offset evaluated at the GCJ point. GCJ to Baidu
 * is a small polar nudge plus a fixed shift, and the GPS and Baidu pair chains through GCJ. No
 * method reads the input's type, and a null point throws NullPointerException.
 */
package com.valdanix.maps.util;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;

/**
 * 坐标转换: GPS (WGS-84), 国测局 (GCJ-02) and 百度 (BD-09), by formula, without any map SDK.
 * Each result is a new LocationInfo tagged with the target system.
 */
public class TransUtil
{
    private static final double PI = 3.14159265358979324;
    /**
     * Used as the ellipsoid semi-major axis in metres, with ee as its squared eccentricity, in
     * delta's radius formulas.
     */
    private static final double a = 6378245.0;
    private static final double ee = 0.00669342162296594323;
    private static final double x_pi = PI * 3000.0 / 180.0;

    public static LocationInfo gps2gcj(LocationInfo gps)
    {
        double[] d = delta(gps.latitude, gps.longitude);
        // A point outside the box comes back with the same coordinates, only retagged GCJ; for
        // example lat 35, lng 150 gets {0, 0} from delta.
        return new LocationInfo(gps.latitude + d[0], gps.longitude + d[1], LocateType.GCJ);
    }

    /**
     * The offset at the GCJ point is taken back off, which is within a few metres of the inverse.
     */
    public static LocationInfo gcj2gps(LocationInfo gcj)
    {
        // The box test runs on the GCJ coordinates, so a point near the border can land on the
        // other side than its GPS original did.
        double[] d = delta(gcj.latitude, gcj.longitude);
        return new LocationInfo(gcj.latitude - d[0], gcj.longitude - d[1], LocateType.GPS);
    }

    public static LocationInfo gcj2bd(LocationInfo gcj)
    {
        double x = gcj.longitude, y = gcj.latitude;
        // Polar form with longitude as x: the radius is nudged by a sine of latitude and the angle
        // by a cosine of longitude, then 0.006 is added to latitude and 0.0065 to longitude. Trace
        // at 0,0: z = 0 and theta = 0.000003, giving lat 0.006, lng 0.0065.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        return new LocationInfo(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065, LocateType.BAIDU);
    }

    public static LocationInfo bd2gcj(LocationInfo bd)
    {
        // Undoes gcj2bd in reverse order: the shift comes off first, then the nudges with opposite
        // sign, evaluated at the shifted point, so a round trip is close but not exact.
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        return new LocationInfo(z * Math.sin(theta), z * Math.cos(theta), LocateType.GCJ);
    }

    public static LocationInfo gps2bd(LocationInfo gps)
    {
        return gcj2bd(gps2gcj(gps));
    }

    public static LocationInfo bd2gps(LocationInfo bd)
    {
        return gcj2gps(bd2gcj(bd));
    }

    /**
     * GCJ-02 offset {dLat, dLng} in degrees at a WGS-84 point; there is none outside China.
     */
    private static double[] delta(double lat, double lng)
    {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271)
        {
            return new double[] { 0, 0 };
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the meridian radius a(1-ee)/magic^1.5 for latitude, and by the parallel
        // radius a/sqrt(magic)·cos(lat) for longitude, each scaled by PI/180, turns the transform
        // values into degrees.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * PI);
        return new double[] { dLat, dLng };
    }

    private static double transformLat(double x, double y)
    {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y)
    {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
