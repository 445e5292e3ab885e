/*
 * Hands navigation and route planning off to an installed Baidu or AMap app. startNav and
 * startDirection check which of the two packages are installed and then show a dialog. If at least
 * one is installed, the dialog lists the installed apps and starts the matching direction method.
 * If neither is, it lists both and opens the chosen app's store page. The direction and navigation
 * methods convert coordinates into the system the chosen app takes (BD for Baidu, GCJ for AMap),
 * build that app's URI and start it as an activity. URI parse errors are only logged.
 */
package com.valdanix.maps.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.bean.MapType;
import com.valdanix.maps.bean.RouteType;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NavUtil {
	/**
	 * 启动导航
	 * @param dest 导航的终点坐标
	 * @param type 传入的坐标系
	 */
	public static void startNav(Activity context,final LocationInfo src, final LocationInfo dest, final LocateType type) {
		// Each call scans the full installed-package list, so this runs two scans, one per map
		// app.
		boolean baiduAvilible = isAvilible(context, BAIDU);
		boolean amapAvilible = isAvilible(context, AMAP);
		// Both lists are filled Baidu first, then AMap, and the dialog items are built in the same
		// order, so the click index maps straight back into the list. For example, with only AMap
		// installed, canUse is [AMap], item 0 shows its name, and which 0 picks AMap.
		final List<MapType> canUse = new ArrayList<>();
		final List<MapType> toInstall = new ArrayList<>();
		if (baiduAvilible)
			canUse.add(MapType.Baidu);
		else
			toInstall.add(MapType.Baidu);
		if (amapAvilible)
			canUse.add(MapType.AMap);
		else
			toInstall.add(MapType.AMap);
		// When neither app is installed, toInstall holds both, and a choice opens that app's store
		// page instead of navigating.
		if (canUse.isEmpty()){
			String[] tostring = new String[toInstall.size()];
			for (int i=0;i<toInstall.size();i++){
				String temp = "";
				switch (toInstall.get(i)){
					case Baidu:
						temp = "百度";
						break;
					case AMap:
						temp = "高德";
						break;
				}
				tostring[i] = temp;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle("您尚未安装地图App,请先安装")
					.setItems(tostring, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MapType type = toInstall.get(which);
							if (type == MapType.Baidu)
								installBaidu(context);
							else if (type == MapType.AMap)
								installAMap(context);
						}
					});
			builder.show();
		}else{
			// Navigation always goes through the direction methods with a driving route, not
			// through startBaiduNav or startAMapNav.
			String[] tostring = new String[canUse.size()];
			for (int i=0;i<canUse.size();i++){
				String temp = "";
				switch (canUse.get(i)){
					case Baidu:
						temp = "百度";
						break;
					case AMap:
						temp = "高德";
						break;
				}
				tostring[i] = temp;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle("请选择地图开始导航")
					.setItems(tostring, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MapType type1 = canUse.get(which);
							if (type1 == MapType.Baidu)
								startBaiduDirection(context, src,dest, type, RouteType.DRVIE);
							else if (type1 == MapType.AMap)
								startAMapDirection(context, src,dest, type, RouteType.DRVIE);
						}
					});
			builder.show();
		}
	}

	/**
	 * 启动路线规划
	 * @param src 起点坐标
	 * @param dest 终点坐标
	 * @param type 传入的坐标系
	 */
	public static void startDirection(Activity context,final LocationInfo src, final LocationInfo dest, final LocateType type,RouteType route) {
		// Same flow as startNav, but it uses a different dialog title and passes the caller's
		// route type through.
		boolean baiduAvilible = isAvilible(context, BAIDU);
		boolean amapAvilible = isAvilible(context, AMAP);
		final List<MapType> canUse = new ArrayList<>();
		final List<MapType> toInstall = new ArrayList<>();
		if (baiduAvilible)
			canUse.add(MapType.Baidu);
		else
			toInstall.add(MapType.Baidu);
		if (amapAvilible)
			canUse.add(MapType.AMap);
		else
			toInstall.add(MapType.AMap);
		if (canUse.isEmpty()){
			String[] tostring = new String[toInstall.size()];
			for (int i=0;i<toInstall.size();i++){
				String temp = "";
				switch (toInstall.get(i)){
					case Baidu:
						temp = "百度";
						break;
					case AMap:
						temp = "高德";
						break;
				}
				tostring[i] = temp;
			}
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle("您尚未安装地图App,请先安装")
					.setItems(tostring, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
                            MapType type = toInstall.get(which);
                            if (type == MapType.Baidu)
                                installBaidu(context);
                            else if (type == MapType.AMap)
                                installAMap(context);
						}
					});
			builder.show();
		}else{
			String[] tostring = new String[canUse.size()];
			for (int i=0;i<canUse.size();i++){
				String temp = "";
				switch (canUse.get(i)){
					case Baidu:
						temp = "百度";
						break;
					case AMap:
						temp = "高德";
						break;
				}
				tostring[i] = temp;
			}
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle("请选择地图开始路径规划")
					.setItems(tostring, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
                            MapType type1 = canUse.get(which);
                            if (type1 == MapType.Baidu)
                                startBaiduDirection(context, src,dest, type, route);
                            else if (type1 == MapType.AMap)
                                startAMapDirection(context, src,dest, type, route);

						}
					});
			builder.show();
		}
	}
	/**
	 * Package names that isAvilible checks for and that the install methods open in the store.
	 */
	private static final String AMAP = "com.autonavi.minimap";
	private static final String BAIDU = "com.baidu.BaiduMap";
	/**
	 * 检测是否已经安装此应用
	 * @param context The context.
	 * @param packageName Package name you wanna to check.
	 * @return The result.
	 */
	public static boolean isAvilible(Context context, String packageName){
		//获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		//获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		//用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		//从pinfo中将包名字逐一取出，压入pName list中
		if(packageInfos != null){
			// Copies every installed package name, then tests membership. A null package list
			// leaves the names empty, so the result is false.
			for(int i = 0; i < packageInfos.size(); i++){
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		//判断packageNames中是否有待检测的包名
		return packageNames.contains(packageName);
	}

	/**
	 * 启动百度进行路线规划
	 *
	 * @param src
	 * @param dest
	 * @param type
	 */
	public static void startBaiduDirection(Context context,LocationInfo src,LocationInfo dest,LocateType type,RouteType route) {
		try {
			LocationInfo result = dest;
			// Baidu takes BD coordinates: GPS and GCJ input is converted, and BD input passes
			// unchanged.
			if (type!= LocateType.BAIDU) {
				switch (type) {
					case GPS:
						result = TransUtil.gps2bd(dest);
						break;
					case GCJ:
						result = TransUtil.gcj2bd(dest);
						break;
					case BAIDU:
						break;
				}
			}
			StringBuilder uri = new StringBuilder("baidumap://map/direction?");
			uri.append("origin=");
			// A null start sends a fixed place label as the origin instead of coordinates.
			if (src == null) {
				uri.append("我的位置");
			} else {
				// The start point gets the same conversion as the destination, chosen by the same
				// coordinate type.
				LocationInfo start = type == LocateType.GPS ? TransUtil.gps2bd(src)
						: type == LocateType.GCJ ? TransUtil.gcj2bd(src) : src;
				// For example, a BD start of 39.9,116.4 and destination of 31.2,121.5 with DRVIE
				// gives
				// origin=latlng:39.9,116.4|name:起点&destination=latlng:31.2,121.5|name:终点&mode=driving.
				uri.append("latlng:" + start.latitude + "," + start.longitude + "|name:起点");
			}
			uri.append("&destination=latlng:");
			uri.append(result.latitude+","+result.longitude);
			uri.append("|name:");
			uri.append("终点");        //终点
			uri.append("&mode=");
			// Maps the route type to Baidu's mode names. Any type without a case falls back to
			// driving.
			switch (route) {
				case DRVIE:
					uri.append("driving");//导航路线方式
					break;
				case BUS:
					uri.append("transit");
					break;
				case WALK:
					uri.append("walking");
					break;
				default:
					uri.append("driving");
					break;
			}
			// Intent.getIntent parses the URI string into an Intent. A malformed string throws
			// URISyntaxException, which is only logged, so nothing is started.
			Intent intent = Intent.getIntent(uri.toString());
			context.startActivity( intent ); //启动调用
		} catch (URISyntaxException e) {
			Log.e("wstag", e.getMessage());
		}
	}

	/**
	 * 启动百度地图
	 * @param dest
	 * @param type
	 */
	public static void startBaiduNav(Context context,final LocationInfo dest,final LocateType type) {
		// Sends only the converted destination to Baidu's navigation URI; no origin is included.
		try {
			LocationInfo result = dest;
			if (type!= LocateType.BAIDU) {
				switch (type) {
					case GPS:
						result = TransUtil.gps2bd(dest);
						break;
					case GCJ:
						result = TransUtil.gcj2bd(dest);
						break;
				}
			}
			Intent intent = Intent.getIntent("baidumap://map/navi?location="+result.latitude+","+result.longitude+"|name:终点");
			context.startActivity(intent); //启动调用
		} catch (URISyntaxException e) {
			Log.e("wstag", e.getMessage());
		}
	}

	/**
	 * 启动高德进行路径规划
	 *
	 * @param src
	 * @param dest
	 * @param type
	 */
	public static void startAMapDirection(Context context,final LocationInfo src,final LocationInfo dest, LocateType type,RouteType route) {
		try {
			LocationInfo result = dest;
			// AMap takes GCJ coordinates, so GPS and BD input is converted and GCJ input passes
			// unchanged.
			if (type != LocateType.GCJ) {
				switch (type) {
					case GPS:
						result = TransUtil.gps2gcj(dest);
						break;
					case BAIDU:
						result = TransUtil.bd2gcj(dest);
						break;
				}
			}
			// For example, a null start, a GCJ destination of 31.2,121.5 and WALK give
			// ...&sname=我的位置&dlat=31.2&dlon=121.5&dname=终点&dev=0&m=0&t=2.
			StringBuilder uri = new StringBuilder("androidamap://route?");
			uri.append("sourceApplication=");
			uri.append("天地图");
			if (src == null) {
				uri.append("&sname=");
				uri.append("我的位置");
			} else {
				LocationInfo start = type == LocateType.GPS ? TransUtil.gps2gcj(src)
						: type == LocateType.BAIDU ? TransUtil.bd2gcj(src) : src;
				uri.append("&slat=" + start.latitude + "&slon=" + start.longitude + "&sname=起点");
			}
			uri.append("&dlat=");
			uri.append(result.latitude);
			uri.append("&dlon=");
			uri.append(result.longitude);
			uri.append("&dname=");
			uri.append("终点");
			uri.append("&dev=0&m=0&t=");
			// t is 0, 1 or 2 for drive, bus and walk. Any other route type falls back to 0.
			switch (route) {
				case DRVIE:
					uri.append("0");
					break;
				case BUS:
					uri.append("1");
					break;
				case WALK:
					uri.append("2");
					break;
				default:
					uri.append("0");
					break;
			}
			Intent intent = Intent.getIntent(uri.toString());
			context.startActivity(intent); //启动调用
		} catch (URISyntaxException e) {
			Log.e("wstag", e.getMessage());
		}
	}

	/**
	 * 启动高德地图
	 * @param dest
	 * @param type
	 */
	public static void startAMapNav(Context context,final LocationInfo src,final LocationInfo dest, final LocateType type) {
		try {
			LocationInfo result = dest;
			if (type!= LocateType.GCJ) {
				switch (type) {
					case GPS:
						result = TransUtil.gps2gcj(dest);
						break;
					case BAIDU:
						result = TransUtil.bd2gcj(dest);
						break;
				}
			}
			// Builds AMap's navigation URI from the converted destination alone.
			Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="+"天地图"+"&"+"pointname="+"终点"+"&lat="+result.latitude+"&lon="+result.longitude+"&dev=0");
			context.startActivity(intent); //启动调用
		} catch (URISyntaxException e) {
			Log.e("wstag", e.getMessage());
		}
	}


	/**
	 *  安装百度地图
	 */
	public static void installBaidu(Context context){
		// Opens the store listing through a market: URI for the same package name held in BAIDU.
		Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	/**
	 * 安装高德地图
	 */
	public static void installAMap(Context context){
		// Opens the store listing for the same package name held in AMAP.
		Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);

	}
}
