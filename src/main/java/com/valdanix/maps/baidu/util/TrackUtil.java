/*
 * Geometry helpers for stepping along a straight segment between two Baidu points, with longitude
 * as x and latitude as y. getSlope marks a vertical segment with Double.MAX_VALUE, and getAngle
 * and the move-distance methods test for that marker. DISTANCE is a shared, mutable step length
 * read by both move-distance methods.
 */
package com.valdanix.maps.baidu.util;

import com.baidu.mapapi.model.LatLng;

public class TrackUtil
{
    public static final double DEFAULT_DISTANCE = 0.00001;
    /**
     * Public and static, so a change here affects every later move-distance call; assigning
     * DEFAULT_DISTANCE restores the default.
     */
    public static double DISTANCE = DEFAULT_DISTANCE;//默认每次移动的距离
    

    /**
     * 根据百度地图坐标两点求角度
     */
    public static double getAngle(LatLng startLatLng, LatLng endLatLng)
    {
        double slope = getSlope(startLatLng, endLatLng);
        double x = Double.MAX_VALUE;
        if (slope == x)
        {
            if (endLatLng.latitude > startLatLng.latitude)
                return 0.0;
            else
                return 180;
        }
        float deltAngle = 0f;
        double sx = (endLatLng.latitude - startLatLng.latitude) * slope;
        if (sx < 0)
            deltAngle = 180;
        return Math.atan(slope) / Math.PI * 180 + deltAngle -90;

    }

    /**
     * 求两点直线方程截距
     * y=slope*x+b,return b
     */
    public static double getInterception(double slope, LatLng latLng)
    {
        return latLng.latitude - slope * latLng.longitude;
    }
    
    public static double getInterceptionY(double slope, LatLng latLng)
    {
        return latLng.longitude - slope * latLng.latitude;
    }

    /**
     * 求两点的直线的斜率
     */
    public static double getSlope(LatLng startLatLng, LatLng endLatLng)
    {
        if (endLatLng.longitude == startLatLng.longitude)
            return Double.MAX_VALUE;
        return (endLatLng.latitude - startLatLng.latitude) / (endLatLng.longitude - startLatLng.longitude);
    }
    
    public static double getSlopeY(LatLng startLatLng, LatLng endLatLng)
    {
        if (endLatLng.latitude == startLatLng.latitude)
            return Double.MAX_VALUE;
        return (endLatLng.longitude - startLatLng.longitude) / (endLatLng.latitude - startLatLng.latitude);
    }

    /**
    * 计算纬度变化量
    */
    public static double getXMoveDistance(double slope)
    {
        // The guard matters: DISTANCE times Double.MAX_VALUE over the square root of an overflowed
        // square would come out as 0. Example: slope 1 gives 0.00001/sqrt(2), about 0.0000071.
        if (slope == Double.MAX_VALUE)
        {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1+ slope * slope));
    }

    /**
     * 计算经度变化量
     */
    public static double getYMoveDistance(double slope)
    {
        if (slope == Double.MAX_VALUE)
        {
            return DISTANCE ;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1+ slope * slope));
    }
}
