package com.valdanix.maps.bean;

/**
 * 坐标系类型
 */
public enum LocateType
{
    /**
     * 百度坐标 (BD-09)
     */
    BAIDU,
    /**
     * 国测局坐标 (GCJ-02)
     */
    GCJ,
    /**
     * GPS坐标 (WGS-84)
     */
    GPS
}
