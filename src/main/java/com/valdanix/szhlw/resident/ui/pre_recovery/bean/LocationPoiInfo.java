/*
 * A place with coordinates, distance, name, address and tag, which sorts nearest first. compareTo
 * subtracts the distances, so 120 against 300 gives -180 and the 120 entry comes first.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.bean;

import android.support.annotation.NonNull;

public class LocationPoiInfo implements Comparable<LocationPoiInfo> {
    public double lng;
    public double lat;
    public int distance;
    public String name;
    public String address;
    public String tag;

    @Override
    public int compareTo(@NonNull LocationPoiInfo info) {
        return this.distance - info.distance;
    }
}
