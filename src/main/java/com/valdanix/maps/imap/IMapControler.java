/*
 * Contract that one map backend fulfils so MapControler can forward to it unchanged. An
 * implementation is created by reflection and then given init(Context). A map view arrives later
 * through init(Context, View), and the host's Activity lifecycle is relayed through onCreate to
 * onDestory. The contract covers location, overlays, listeners, camera moves, geocoding,
 * coordinate conversion, external navigation and track playback. Track playback keeps state
 * between showTrack and the later track calls. The type parameter T reaches only the listener of
 * initOnMapClick.
 */
package com.valdanix.maps.imap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.bean.RouteType;
import com.valdanix.maps.listener.OnNewGetGeoCoderResultListener;
import com.valdanix.maps.listener.OnNewLocationListener;
import com.valdanix.maps.listener.OnNewMapClickListener;
import com.valdanix.maps.listener.OnNewMapLoadedListener;
import com.valdanix.maps.listener.OnNewMapLongClickListener;
import com.valdanix.maps.listener.OnNewMapStatusChangeListener;
import com.valdanix.maps.listener.OnNewMarkerClickListener;
import com.valdanix.maps.listener.OnNewMarkerDragListener;

import java.util.List;

/**
 * One map backend. Implementations are loaded by class name and need a public no-arg constructor.
 *
 * @param <T> the backend's POI type, passed to map click listeners
 */
public interface IMapControler<T> {

    /**
     * Read side of setDefauletLocationType; MapControler forwards only the setter.
     */
    LocateType getDefauletLocationType();

    void setDefauletLocationType(LocateType type);

    /**
     * 绑定地图View并初始化
     */
    void init(Context context, View mapView);

    /**
     * 初始化SDK与定位, without a map view
     */
    void init(Context context);

    void onCreate(Context context, Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestory();

    void setOnLocationListener(OnNewLocationListener listener);

    /**
     * @param type 定位间隔, 秒
     */
    void startLocation(int type, OnNewLocationListener listener);

    void startLocation();

    void reLocation();

    /**
     * 开启定位图层并定位
     *
     * @param type       定位间隔, 秒
     * @param locateOnce 是否只回调第一次定位结果
     */
    void setLocationEnable(int type, boolean locateOnce);

    void stopLocation();

    /**
     * Each add method returns the backend's overlay object, which MapControler passes on directly
     * except for markers.
     */
    IMapPolyLine addPolyline(IMapPolylineOptions options);

    IMapPolygon addPolygon(IMapPolygonOptions options);

    IMapText addText(IMapTextOptions options);

    IMapMarker addMarker(IMapMarkerOptions options);

    /**
     * The flags switch each gesture on or off in the order scroll, zoom, overlooking, rotate, as
     * MapControler.setGestures passes them.
     */
    void setGestures(boolean scrollGesturesEnabled, boolean zoomGesturesEnabled, boolean overlookingGesturesEnabled, boolean rotateGesturesEnabled);

    void setControlView(boolean zoomControl, boolean scaleControl, boolean compassEnabled, boolean isMapToolbarEnabled, boolean indoorEnable);

    /**
     * Listener hooks are named initOn... or onMapLoaded here, while MapControler exposes them as
     * setOn...Listener.
     */
    void initOnMapClick(OnNewMapClickListener<T> listener);

    void onMapLoaded(OnNewMapLoadedListener listener);

    void initOnMarkerClick(OnNewMarkerClickListener listener);

    void initOnMapLongClick(OnNewMapLongClickListener listener);

    void initOnMapStatusChange(OnNewMapStatusChangeListener listener);

    void initOnMarkerDrag(OnNewMarkerDragListener listener);

    /**
     * 移动到当前定位点
     */
    void LocationToNowPostion();

    /**
     * The last location the backend holds; MapControler.getCurrentLocationInfo returns it as is.
     */
    LocationInfo getCurrentLocationInfo();

    /**
     * @return the backend's map object
     */
    Object getMap();

    void hideInfoWindow();

    /**
     * With a switcher button, play, pause and resume are driven from that button; the other
     * overload uses only the seek bar.
     */
    void showTrack(List<LocationInfo> locationInfos, Button switcher, SeekBar seekBar);

    void showTrack(List<LocationInfo> locationInfos, SeekBar seekBar);

    void resetTrackView();

    void startTrack();

    void pauseTrack();

    void reStartTrack();

    void stopTrack();

    void continueTrackPlaying();

    void trackClear();

    boolean isTrackPlaying();

    void setTrackMoveColor(int color);

    /**
     * Colour variant that takes a resource id and a context to resolve it, beside the direct
     * colour of setTrackMoveColor.
     */
    void setTrackMoveColorByResource(Context context, int resourceId);

    void initNav(Activity activity);

    void startNav(Activity activity, LocationInfo startPoint, LocationInfo endPoint, LocateType type);

    void LocationToPostion(LocationInfo info);

    void LocationToPostion(LocationInfo info, int level);

    void searchRouteResult(Activity activity, RouteType type, LocationInfo start, LocationInfo end);

    boolean plusMap();

    boolean reduceMap();

    void changeLayer();

    boolean showOrHideTrafficLayer();

    void OpenOfflinePage(Context context);

    void animateMapStatus(IMapStatusUpdate update);

    void animateMapStatus(IMapStatusUpdate update, int durationMs);

    /**
     * Results arrive through the listener, and these methods return nothing.
     */
    void reverseGeoCode(LocationInfo location, OnNewGetGeoCoderResultListener listener);

    void geoCode(String city, String address, OnNewGetGeoCoderResultListener listener);

    /**
     * Comes in single-point and list forms; the type field of each LocationInfo says which system
     * that input is in.
     */
    LocationInfo transLocation(LocationInfo info, LocateType targetType);

    List<LocationInfo> transLocation(List<LocationInfo> infos, LocateType targetType);

    void setControlViewWithGetLocation(boolean defaultControlbtn);

    void clear();
}
