// Stand-in for the Baidu Location SDK (not served for this machine): a fix, or an error code when none is known.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude, longitude, altitude;
    float radius, speed, direction;
    String time, addrStr, city, locationDescribe;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getTime() {
        return time;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        // Always 0 in this stub, while Baidu's SDK reports the satellite count of a GPS fix.
        return 0;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public int getOperators() {
        // Always 0 here, unlike the SDK, which gives the mobile operator code.
        return 0;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
