/*
 * Holds a Baidu MapStatusUpdate behind the map-neutral IMapStatusUpdate type; intstance returns
 * the wrapped object unchanged.
 */
package com.valdanix.maps.baidu.mapstatus;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.valdanix.maps.imap.IMapStatusUpdate;

/**
 * Carries a Baidu MapStatusUpdate to BaiduMapControler.animateMapStatus.
 */
public class BaiduMapStatusUpdate implements IMapStatusUpdate
{
    private MapStatusUpdate update;

    public BaiduMapStatusUpdate(MapStatusUpdate update)
    {
        this.update = update;
    }

    public MapStatusUpdate intstance()
    {
        return update;
    }
}
