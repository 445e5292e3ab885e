package com.valdanix.maps.listener;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;

public interface OnNewLocationListener {
    /**
     * 定位结果
     *
     * @param mode        0 定位成功, 1 定位失败 (description and location are then null)
     * @param locateType  定位的默认坐标系
     * @param description 地址描述
     * @param location    定位坐标, tagged with the coordinate system it is in
     */
    void onReceiveLocation(int mode, LocateType locateType, String description, LocationInfo location);
}
