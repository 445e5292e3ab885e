/*
 * Stores a polygon's corner points through the map-neutral IMapPolygonOptions setter. build
 * converts them with LocationTransUtils into a Baidu PolygonOptions. Only the points are carried
 * over, so stroke and fill keep PolygonOptions' own defaults.
 */
package com.valdanix.maps.baidu.options;

import android.content.Context;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapPolygonOptions;

import java.util.List;

public class BaiduPolygonOptions implements IMapPolygonOptions
{
    private List<LocationInfo> points;

    public OverlayOptions build(Context context)
    {
        return new PolygonOptions().points(LocationTransUtils.getBaiduLatlngs(points));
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
