package com.valdanix.maps.bean;

/**
 * 路线方式: 驾车, 公交, 步行
 */
public enum RouteType
{
    DRVIE, BUS, WALK
}
