// Stand-in for the Baidu Map SDK (not served for this machine): a place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String tag;
    public String address;
    public String city;
    public String area;
    public LatLng location;
}
