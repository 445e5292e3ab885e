/*
 * Stores a line's points through the map-neutral IMapPolylineOptions setter. build converts them
 * with LocationTransUtils into a Baidu PolylineOptions. Only the points are carried over, so width
 * and color keep PolylineOptions' own defaults.
 */
package com.valdanix.maps.baidu.options;

import android.content.Context;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapPolylineOptions;

import java.util.List;

public class BaiduPolylineOptions implements IMapPolylineOptions
{
    private List<LocationInfo> points;

    public OverlayOptions build(Context context)
    {
        return new PolylineOptions().points(LocationTransUtils.getBaiduLatlngs(points));
    }

    @Override
    public void points(List<LocationInfo> points)
    {
        this.points = points;
    }

    @Override
    public List<LocationInfo> getPoints()
    {
        return points;
    }
}
