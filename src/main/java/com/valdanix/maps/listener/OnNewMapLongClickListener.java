/*
 * Set through MapControler.setOnMapLongClickListener, which hands it to the backend's
 * initOnMapLongClick.
 */
package com.valdanix.maps.listener;

import com.valdanix.maps.bean.LocationInfo;

public interface OnNewMapLongClickListener {
    /**
     * 长按地图时回调
     *
     * @param point 长按的地理坐标
     */
    void onMapLongClick(LocationInfo point);
}
