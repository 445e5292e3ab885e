/*
 * Holds app-wide settings: the map provider, the debug and release flags, the app and tenant
 * identifiers, and the server prefixes that ApiConfig joins with request paths. The server and
 * tenant fields are mutable statics; the flags and app codes are final.
 */
package com.valdanix.szhlw.resident.app;

import com.valdanix.maps.bean.MapType;

/**
 * @dw 常量类
 */

public class Constants {
	public static final MapType mapType = MapType.Baidu;
	public static final boolean DEBUG = false;
	public static final boolean ISRELEASE = true;

	public static final String APP_CODE = "szhlw_resident";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * All six server prefixes read the same szhlw.server system property with the same default, so
	 * they resolve to one value unless reassigned. ApiConfig copies them when it initializes, so
	 * reassigning them later does not reach its URLs.
	 */
	public static String BASE_SERVER = System.getProperty("szhlw.server", "http://203.0.113.1:12020");
	public static String RECHARGE_SERVER = System.getProperty("szhlw.server", "http://203.0.113.1:12020");
	public static String VERSION_SERVER = System.getProperty("szhlw.server", "http://203.0.113.1:12020");
	public static String FILE_SERVER = System.getProperty("szhlw.server", "http://203.0.113.1:12020");
	public static String SHOP_SERVER = System.getProperty("szhlw.server", "http://203.0.113.1:12020");
	public static String CLOUD_SERVER = System.getProperty("szhlw.server", "http://203.0.113.1:12020");

	public static String TENANT_CODE = "TENANT_SZHLWLJFL";
	public static String TENANT_ID = "e43d4363488a48c8a7240850696173bd";


	public static final String INTENT_MODEL = "INTENT_MODEL";
}
