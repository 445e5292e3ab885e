/*
 * Converts coordinates between the GPS, GCJ and Baidu systems and builds view hints from point
 * lists. transLocationInfo picks a conversion from the pair of source and target LocateType.
 * Targets in the Baidu system go through the Baidu SDK converter, other targets go to helpers
 * taking a LocationInfo, and the input comes back unchanged when no conversion applies. getZoom
 * and getCenterPosition size and center a view over a set of Baidu points. The remaining helpers
 * copy latitude and longitude between LocationInfo and LatLng without converting them.
 */
package com.valdanix.maps.baidu.util;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 高德坐标转百度坐标
 * 
 */
public class LocationTransUtils extends TransUtil
{
    private static double M_PI = 3.14159265358979324;
    private static double semiMajorAxis = 6378245.0;
    private static double eccentricitySquared = 0.00669342162296594323;
    /**
     * Of these constants, only x_pi feeds the code here: bd2gcj uses it to scale the coordinates
     * inside its sine and cosine corrections.
     */
    private static double x_pi = M_PI * 3000.0 / 180.0;
    /**
     * Ascending distance thresholds compared against the DistanceUtil result in getZoom. Index i
     * maps to zoom level 25 - i, which is then clamped to maxZoom.
     */
    static final int zoom[] =
    { 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000 };
    static final int minZoom = 3;
    static final int maxZoom = 22;
    /**
     * 高德转百度
     * @param latLng
     * @return
     */
    public static LatLng gcj2bd(LatLng latLng)
    {
        // The SDK converter is given the source type COMMON and then the point, and convert
        // returns a new LatLng in Baidu coordinates.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(latLng);
        return converter.convert();
    }
    
    /**
     * A null or empty list yields a new empty list. Otherwise each element goes through the
     * single-item overload, so null elements come back as null.
     */
    public static List<LocationInfo> transLocationInfo(List<LocationInfo> locations,LocateType finalType)
    {
        List<LocationInfo> infos=new ArrayList<LocationInfo>();
        if(locations!=null&&!locations.isEmpty())
        {
            for (LocationInfo locationInfo : locations)
            {
                infos.add(transLocationInfo(locationInfo,finalType));
            }
        }
        return infos;
    }
    
    /**
     * A null input falls through to the final return and comes back as null. Untyped points and
     * points already in finalType are returned as the same object.
     */
    public static LocationInfo transLocationInfo(LocationInfo locationInfo,LocateType finalType)
    {
        if(locationInfo!=null)
        {
            if(locationInfo.type==null)//没有地图类型的，不转化
                return locationInfo;
            if(finalType==locationInfo.type)
                return locationInfo;
            // Only the six cross-system pairs are handled. Any other combination, such as a null
            // finalType, reaches the final return with the input unchanged.
            if(locationInfo.type==LocateType.GCJ)
            {
                if(finalType==LocateType.BAIDU)
                {
                    // A conversion into the Baidu system rebuilds a LocationInfo tagged BAIDU. The
                    // other targets return whatever the helper taking a LocationInfo produces.
                    LatLng latLng= gcj2bd(new LatLng(locationInfo.latitude,locationInfo.longitude));
                    return  new LocationInfo(latLng.latitude,latLng.longitude, LocateType.BAIDU);
                }
                else if(finalType==LocateType.GPS)
                {
                    return gcj2gps(locationInfo);
                }
            }
            else if(locationInfo.type==LocateType.GPS)
            {
                if(finalType==LocateType.BAIDU)
                {
                    LatLng latLng=gps2bd(new LatLng(locationInfo.latitude,locationInfo.longitude));
                    return new LocationInfo(latLng.latitude,latLng.longitude, LocateType.BAIDU);
                }
                else if(finalType==LocateType.GCJ)
                {
                    return gps2gcj(locationInfo);
                }
            }
            else if(locationInfo.type==LocateType.BAIDU)
            {
                if(finalType==LocateType.GPS)
                {
                    return bd2gps(locationInfo);
                }
                else if(finalType==LocateType.GCJ)
                {
                    return bd2gcj(locationInfo);
                }
            }
        }
        return locationInfo;
    }
    
    

    /**
     * 
     * GPS坐标转百度坐标
     * 
     */
    public static LatLng gps2bd(LatLng loc)
    {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(loc);
        return converter.convert();
    }

    /**
     * Both coordinates are shifted by fixed offsets, turned into a radius z and an angle theta
     * with small sine and cosine corrections, and turned back, with z*sin(theta) as latitude and
     * z*cos(theta) as longitude.
     */
    public static LatLng bd2gcj(LatLng loc)
    {
        double x = loc.longitude - 0.0065;
        double y = loc.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * A null or empty list returns 20. Otherwise the distance runs between the bounding-box
     * corners (max latitude, max longitude) and (min latitude, min longitude), and the first
     * threshold strictly greater than that distance picks the level.
     */
    public static int getZoom(List<LatLng> latLngs)
    {
        if (latLngs == null || latLngs.isEmpty())
            return 20;
        double maxLatitude, minLatitude, maxLongitude, minLongitude;
        LatLng latLng = latLngs.get(0);
        maxLatitude = latLng.latitude;
        minLatitude = latLng.latitude;
        maxLongitude = latLng.longitude;
        minLongitude = latLng.longitude;
        for (LatLng ll : latLngs)
        {
            if (ll.longitude > maxLongitude)
            {
                maxLongitude = ll.longitude;
            }
            if (ll.longitude < minLongitude)
            {
                minLongitude = ll.longitude;
            }
            if (ll.latitude > maxLatitude)
            {
                maxLatitude = ll.latitude;
            }
            if (ll.latitude < minLatitude)
            {
                minLatitude = ll.latitude;
            }
        }
        double distacce = DistanceUtil.getDistance(new LatLng(maxLatitude,maxLongitude), new LatLng(minLatitude,minLongitude));
        Log.i("tag", "distacce=" + distacce);
        // The level stays 3 when the distance reaches or passes the last threshold, 2000000.
        // Example: 1500 first falls below zoom[8] = 2000, giving 25 - 8 = 17. A distance of
        // exactly 1000 also gives 17, because the test is strict.
        int zoomLevel=minZoom;
        for (int i = 0; i < zoom.length; i++)
        {
            if (zoom[i]-distacce>0)
            {
                // Indices 0 to 2 give 25 to 23 and are clamped to maxZoom, so any distance under
                // 50 yields 22.
                zoomLevel = maxZoom - i + minZoom;
                if (zoomLevel > maxZoom)
                    zoomLevel = maxZoom;
                if (zoomLevel < minZoom)
                    zoomLevel = minZoom;
                break;
            }
        }
        Log.i("tag", "zoomLevel=" + zoomLevel);
        return zoomLevel;
    }

    /**获取List<LatLng>中心点坐标
     * @param latLngs
     * @return
     */
    public static LatLng getCenterPosition(List<LatLng> latLngs)
    {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng ll : latLngs)
        {
            builder.include(ll);
        }
        LatLngBounds bound = builder.build();
        return bound.getCenter();
    }

    /**
     * Latitude and longitude are copied as they are, and the type of locationInfo is ignored.
     */
    public static LatLng getBaiduLatlng(LocationInfo locationInfo)
    {
        return new LatLng(locationInfo.latitude,locationInfo.longitude);
    }

    /**
     * Uses the two-argument constructor, so no LocateType is passed on.
     */
    public static LocationInfo getLocationInfo(LatLng latLng)
    {
        return new LocationInfo(latLng.latitude,latLng.longitude);
    }

    /**
     * A null list yields an empty list; otherwise the elements map one to one, in order.
     */
    public static List<LocationInfo> getLocationInfoOfBaidu(List<LatLng> latLngs)
    {
        List<LocationInfo> list = new ArrayList<LocationInfo>();
        if (latLngs != null)
        {
            for (LatLng latLng : latLngs)
            {
                list.add(getLocationInfo(latLng));
            }
        }
        return list;
    }

    /**
     * A null list yields an empty list; otherwise each LocationInfo becomes a LatLng in order,
     * with no coordinate conversion.
     */
    public static List<LatLng> getBaiduLatlngs(List<LocationInfo> locationInfos)
    {
        List<LatLng> list = new ArrayList<LatLng>();
        if (locationInfos != null)
        {
            for (LocationInfo locationInfo : locationInfos)
            {
                list.add(getBaiduLatlng(locationInfo));
            }
        }
        return list;
    }

}
