package com.valdanix.maps.bean;

/**
 * 坐标点. A null type means the coordinate system is unknown, and such points are never converted.
 */
public class LocationInfo
{
    public double latitude;
    public double longitude;
    public LocateType type;

    public LocationInfo(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocationInfo(double latitude, double longitude, LocateType type)
    {
        this(latitude, longitude);
        this.type = type;
    }
}
