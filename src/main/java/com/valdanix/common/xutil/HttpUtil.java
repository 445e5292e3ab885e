package com.valdanix.common.xutil;

/**
 * 网络请求工具基类，应用的 MyHttpUtil 继承它并声明自己的静态请求方法
 */
public class HttpUtil {
}
