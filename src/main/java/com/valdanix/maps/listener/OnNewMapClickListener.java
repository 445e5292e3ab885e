package com.valdanix.maps.listener;

import com.valdanix.maps.bean.LocationInfo;

public abstract class OnNewMapClickListener<T1> {
    /**
     * 当点击地图时，将回调此方法
     *
     * @param point 点击的地理坐标
     */
    public abstract void onMapclick(LocationInfo point);
    /**
     * 当点击地图出的poi信息时，将回调此方法
     *
     * @param mapPoi 点击的poi信息
     * @return 是否将消耗此事件
     */
    public boolean onMapPoiClick(T1 mapPoi) {
        // By default the POI click is left unconsumed. Override this only when a handler needs POI
        // clicks.
        return false;
    }
}
