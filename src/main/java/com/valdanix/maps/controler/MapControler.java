/*
 * Builds one map backend from the MapType given to the constructor and forwards every call to it,
 * so app code depends only on the IMapControler interface. The constructor picks a class name for
 * the type, instantiates it by reflection and calls its init(Context). A missing backend ends in
 * NullPointerException, so a constructed instance always holds a backend. The host then binds the
 * map view with init(Context, View) and relays its Activity lifecycle to the matching methods. The
 * static mapType is shared by every instance and is set by init and by each constructor, so the
 * last call wins. Markers come back wrapped in MarkerControler, while other overlays come back as
 * the backend returns them.
 */
package com.valdanix.maps.controler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.bean.MapType;
import com.valdanix.maps.bean.RouteType;
import com.valdanix.maps.imap.IMapControler;
import com.valdanix.maps.imap.IMapMarkerOptions;
import com.valdanix.maps.imap.IMapPolyLine;
import com.valdanix.maps.imap.IMapPolygon;
import com.valdanix.maps.imap.IMapPolygonOptions;
import com.valdanix.maps.imap.IMapPolylineOptions;
import com.valdanix.maps.imap.IMapStatusUpdate;
import com.valdanix.maps.imap.IMapText;
import com.valdanix.maps.imap.IMapTextOptions;
import com.valdanix.maps.listener.OnNewGetGeoCoderResultListener;
import com.valdanix.maps.listener.OnNewLocationListener;
import com.valdanix.maps.listener.OnNewMapClickListener;
import com.valdanix.maps.listener.OnNewMapLoadedListener;
import com.valdanix.maps.listener.OnNewMapLongClickListener;
import com.valdanix.maps.listener.OnNewMapStatusChangeListener;
import com.valdanix.maps.listener.OnNewMarkerClickListener;
import com.valdanix.maps.listener.OnNewMarkerDragListener;

import java.util.List;

/*
地图管理器: the app's way into the map library. Every call goes to the backend of the map type
given to the constructor, loaded by class name like LocationControler does.
* */
public class MapControler {

    /**
     * Map type of the latest controller (or Baidu after init). MarkerOptionsControler.Builer(Context)
     * builds options for it.
     */
    public static MapType mapType;

    /**
     * Assigned only in the constructor and never null afterwards, since construction throws
     * otherwise, so every other method forwards through it without a check. It is a raw type, so
     * listener generics are not checked here.
     */
    private IMapControler controler;

    /**
     * 初始化百度地图SDK与定位, once per process.
     */
    public static void init(Context context) {
        // Only sets the shared type to Baidu and hands the context to LocationControler; no
        // backend is loaded here.
        mapType = MapType.Baidu;
        LocationControler.init(context);
    }

    /**
     * Throws NullPointerException when the backend of the type is not packaged.
     */
    public MapControler(Context context, MapType type) {
        // Assigned before the backend is loaded, so even a constructor that throws leaves the
        // shared type changed to the requested one.
        mapType = type;
        String name = null;
        // Maps each type to its backend class name; for example AMap gives the amap package's
        // AMapControler. A null type throws at the switch itself. A type with no case leaves name
        // null, and Class.forName(null) then throws inside the try, ending in the same
        // NullPointerException below.
        switch (type) {
            case Baidu:
                name = "com.valdanix.maps.baidu.BaiduMapControler";
                break;
            case AMap:
                name = "com.valdanix.maps.amap.AMapControler";
                break;
            case TianDiTu:
                name = "com.valdanix.maps.tianditu.TiandituMapControler";
                break;
        }
        try {
            // Naming the class as a string means there is no compile-time link to any backend. The
            // loaded class needs a public no-argument constructor and must implement
            // IMapControler, or the cast throws and is caught like a missing class.
            controler = (IMapControler) Class.forName(name).newInstance();
        } catch (Exception e) {
            // Any failure here (class absent, no access, failing constructor, wrong type) is only
            // logged; the null check below turns it into an exception.
            Log.e("tag", "未导入" + type.getValue() + "封装包");
        }
        if (controler == null)
            throw new NullPointerException();
        // Runs on every construction; binding a view is a separate later step through
        // init(Context, View).
        controler.init(context);
    }

    /**
     * 绑定地图View (for Baidu a MapView or TextureMapView)
     */
    public void init(Context context, View mapView) {
        // Second stage of setup, after the constructor's init(Context): the backend receives the
        // view the host inflated.
        controler.init(context, mapView);
    }

    /**
     * The lifecycle methods from here to onDestory only relay, and the backend sees only what the
     * host relays, so each must be called from the host's matching callback.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        controler.onCreate(context, savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        controler.onSaveInstanceState(outState);
    }

    public void onResume() {
        controler.onResume();
    }

    public void onPause() {
        controler.onPause();
    }

    public void onDestory() {
        controler.onDestory();
    }

    /**
     * The activity is the screen the map is on; the controls themselves belong to the map view.
     */
    public void setControlView(Activity activity, boolean zoomControl, boolean scaleControl, boolean compassEnabled,
                               boolean isMapToolbarEnabled, boolean indoorEnable) {
        controler.setControlView(zoomControl, scaleControl, compassEnabled, isMapToolbarEnabled, indoorEnable);
    }

    public void setGestures(boolean scroll, boolean zoom, boolean overlooking, boolean rotate) {
        controler.setGestures(scroll, zoom, overlooking, rotate);
    }

    public boolean plusMap() {
        return controler.plusMap();
    }

    public boolean reduceMap() {
        return controler.reduceMap();
    }

    public void changeLayer() {
        controler.changeLayer();
    }

    public boolean showOrHideTrafficLayer() {
        return controler.showOrHideTrafficLayer();
    }

    public void OpenOfflinePage(Context context) {
        controler.OpenOfflinePage(context);
    }

    /**
     * IMapStatusUpdate is an empty marker interface, so nothing here ties the update to this
     * controller's backend.
     */
    public void animateMapStatus(IMapStatusUpdate update) {
        controler.animateMapStatus(update);
    }

    public void animateMapStatus(IMapStatusUpdate update, int durationMs) {
        controler.animateMapStatus(update, durationMs);
    }

    public void LocationToPostion(LocationInfo info) {
        controler.LocationToPostion(info);
    }

    public void LocationToPostion(LocationInfo info, int level) {
        controler.LocationToPostion(info, level);
    }

    public void clear() {
        controler.clear();
    }

    public void hideInfoWindow() {
        controler.hideInfoWindow();
    }

    /**
     * @return the backend's map (BaiduMap for Baidu), which markers take to show their info window
     */
    public Object getMap() {
        // Returned as Object; callers cast it to the backend's own type, the one IMapMarker takes
        // as its type parameter.
        return controler.getMap();
    }

    /**
     * The listener setters map onto the backend's onMapLoaded and initOn... methods, passing each
     * listener as given, null included.
     */
    public void setOnMapLoadedListener(OnNewMapLoadedListener listener) {
        controler.onMapLoaded(listener);
    }

    public void setOnMapClickListener(OnNewMapClickListener listener) {
        controler.initOnMapClick(listener);
    }

    public void setOnMapLongClickListener(OnNewMapLongClickListener listener) {
        controler.initOnMapLongClick(listener);
    }

    public void setOnMarkerClickListener(OnNewMarkerClickListener listener) {
        controler.initOnMarkerClick(listener);
    }

    public void setOnMapStatusChangeListener(OnNewMapStatusChangeListener listener) {
        controler.initOnMapStatusChange(listener);
    }

    public void setOnMarkerDragListener(OnNewMarkerDragListener listener) {
        controler.initOnMarkerDrag(listener);
    }

    /**
     * Each call wraps the backend marker in a new MarkerControler, so two calls never share a
     * wrapper, even for equal options.
     */
    public MarkerControler addMarker(IMapMarkerOptions options) {
        return new MarkerControler(controler.addMarker(options));
    }

    /**
     * Polylines, polygons and texts are returned as the backend's own objects, without a wrapper.
     */
    public IMapPolyLine addPolyline(IMapPolylineOptions options) {
        return controler.addPolyline(options);
    }

    public IMapPolygon addPolygon(IMapPolygonOptions options) {
        return controler.addPolygon(options);
    }

    public IMapText addText(IMapTextOptions options) {
        return controler.addText(options);
    }

    /**
     * Sets which coordinate system the backend treats as its default; the matching getter exists
     * only on IMapControler.
     */
    public void setDefauletLocationType(LocateType type) {
        controler.setDefauletLocationType(type);
    }

    public void setOnLocationListener(OnNewLocationListener listener) {
        controler.setOnLocationListener(listener);
    }

    /**
     * 开启定位图层并定位. The activity is the screen asking; location permission is asked for at
     * the app's start.
     *
     * @param seconds    定位间隔, 秒
     * @param locateOnce 是否只回调第一次定位结果
     */
    public void setLocationEnable(Activity activity, int seconds, boolean locateOnce) {
        controler.setLocationEnable(seconds, locateOnce);
    }

    public void startLocation(int seconds, OnNewLocationListener listener) {
        controler.startLocation(seconds, listener);
    }

    public void startLocation() {
        controler.startLocation();
    }

    public void stopLocation() {
        controler.stopLocation();
    }

    public void LocationToNowPostion() {
        controler.LocationToNowPostion();
    }

    public LocationInfo getCurrentLocationInfo() {
        return controler.getCurrentLocationInfo();
    }

    public void reverseGeoCode(LocationInfo location, OnNewGetGeoCoderResultListener listener) {
        controler.reverseGeoCode(location, listener);
    }

    public void geoCode(String city, String address, OnNewGetGeoCoderResultListener listener) {
        controler.geoCode(city, address, listener);
    }

    /**
     * The backend does the conversion; TransUtil offers formula-based conversions that need no
     * backend.
     */
    public LocationInfo transLocation(LocationInfo info, LocateType targetType) {
        return controler.transLocation(info, targetType);
    }

    public List<LocationInfo> transLocation(List<LocationInfo> infos, LocateType targetType) {
        return controler.transLocation(infos, targetType);
    }

    /**
     * 用外部地图App导航 (百度或高德), driving
     */
    public void startNav(Activity activity, LocationInfo start, LocationInfo end, LocateType type) {
        controler.startNav(activity, start, end, type);
    }

    /**
     * 用外部地图App规划路线
     */
    public void searchRouteResult(Activity activity, RouteType type, LocationInfo start, LocationInfo end) {
        controler.searchRouteResult(activity, type, start, end);
    }

    /**
     * 轨迹回放: the button, if any, cycles 播放/暂停回放/恢复播放; the seek bar sets the speed.
     */
    public void showTrack(List<LocationInfo> locationInfos, Button switcher, SeekBar seekBar) {
        controler.showTrack(locationInfos, switcher, seekBar);
    }

    public void showTrack(List<LocationInfo> locationInfos, SeekBar seekBar) {
        controler.showTrack(locationInfos, seekBar);
    }

    /**
     * The track methods from here on take no points, so they act on the track the backend holds
     * from showTrack.
     */
    public void startTrack() {
        controler.startTrack();
    }

    public void pauseTrack() {
        controler.pauseTrack();
    }

    public void continueTrackPlaying() {
        controler.continueTrackPlaying();
    }

    public void reStartTrack() {
        controler.reStartTrack();
    }

    public void stopTrack() {
        controler.stopTrack();
    }

    public void resetTrackView() {
        controler.resetTrackView();
    }

    public void trackClear() {
        controler.trackClear();
    }

    /**
     * Returns the backend's playing flag, which a host can use to choose between pauseTrack and
     * continueTrackPlaying.
     */
    public boolean isTrackPlaying() {
        return controler.isTrackPlaying();
    }

    public void setTrackMoveColor(int color) {
        controler.setTrackMoveColor(color);
    }
}
