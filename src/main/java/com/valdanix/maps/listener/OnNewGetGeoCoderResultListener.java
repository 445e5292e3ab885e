package com.valdanix.maps.listener;

import com.valdanix.maps.bean.LocationInfo;

public interface OnNewGetGeoCoderResultListener {
    /**
     * 地址转坐标的结果
     *
     * @param result  坐标, null on error
     * @param isError 是否失败
     */
    void onGetGeoCodeResult(LocationInfo result, boolean isError);

    /**
     * 坐标转地址的结果
     *
     * @param address 地址, null on error
     * @param isError 是否失败
     */
    void onGetReverseGeoCodeResult(String address, boolean isError);
}
