// Stand-in for the Baidu Map SDK (not served for this machine): navigation answers as on a device
// without the Baidu map app. App navigation fails with BaiduMapAppNotSupportNaviException; web
// navigation opens Baidu's route page in the browser.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        Uri uri = Uri.parse("http://api.map.baidu.com/direction?origin=" + end(option.startPoint, option.startName)
                + "&destination=" + end(option.endPoint, option.endName) + "&mode=driving&output=html");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static String end(LatLng point, String name) {
        return Uri.encode("latlng:" + point.latitude + "," + point.longitude + "|name:" + (name == null ? "" : name));
    }
}
