package com.valdanix.common.entity;

/**
 * 配置
 */

public class AppConfig {
    /**是否隐藏导航栏*/
    public static boolean isFullScreen;
}
