// Stand-in for the Baidu Map SDK (not served for this machine): the map behind a MapView. It keeps its
// overlays, status, layers and listeners; status changes happen at once (no animation) with the same
// callbacks, and performClick/performLongClick/performMarkerDrag do what a tap, a long press or a marker
// drag on the real map does (the view calls the first two on touch).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 4f, MAX_ZOOM = 21f;
    private static final int TOUCH_SLOP_PX = 32;

    final MapSurface surface;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // the stand-in's places lie in Suzhou, so the map opens over its centre
    MapStatus status = new MapStatus(new LatLng(31.3045, 120.6190), 12f);
    int mapType = MAP_TYPE_NORMAL;
    boolean trafficEnabled, myLocationEnabled;
    MyLocationData myLocationData;
    InfoWindow infoWindow;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapSurface surface) {
        this.surface = surface;
    }

    void redraw() {
        surface.invalidate();
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    /**
     * Latitude and longitude get the same scale, a flat projection with no Mercator stretching as
     * on Baidu's map. At zoom 12 this is 256 × 4096 / 360, about 2912.7 px per degree.
     */
    double pixelsPerDegree() {
        return 256 * Math.pow(2, status.zoom) / 360;
    }

    List<Overlay> drawOrder() {
        List<Overlay> list = new ArrayList<>(overlays);
        Collections.sort(list, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return list;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void toTop(Marker marker) {
        overlays.remove(marker);
        overlays.add(marker);
        redraw();
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        redraw();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 300);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
        MapStatus next = update.apply(status);
        status = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        redraw();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        redraw();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        redraw();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** A tap at this point: the info window or the top marker under it gets the click, else the map. */
    public void performClick(LatLng point) {
        if (infoWindow != null && hitsInfoWindow(point)) {
            if (infoWindow.listener != null) {
                infoWindow.listener.onInfoWindowClick();
            }
            return;
        }
        List<Overlay> order = drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Overlay overlay = order.get(i);
            if (overlay instanceof Marker && overlay.visible) {
                double[] d = pixelOffset(((Marker) overlay).position, point);
                // A marker is hit within a 32 px circle round its position, not within its icon's
                // drawn area as on Baidu's map.
                if (Math.hypot(d[0], d[1]) <= TOUCH_SLOP_PX) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick((Marker) overlay);
                    }
                    return;
                }
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    public void performLongClick(LatLng point) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(point);
        }
    }

    /** A drag of a draggable marker to a new point. */
    public void performMarkerDrag(Marker marker, LatLng to) {
        if (!marker.draggable) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    private double[] pixelOffset(LatLng from, LatLng to) {
        double ppd = pixelsPerDegree();
        return new double[]{(to.longitude - from.longitude) * ppd, (from.latitude - to.latitude) * ppd};
    }

    private boolean hitsInfoWindow(LatLng point) {
        Bitmap bitmap = infoWindow.bitmap.getBitmap(surface.getContext());
        if (bitmap == null) {
            return false;
        }
        double[] d = pixelOffset(infoWindow.position, point);
        return Math.abs(d[0]) <= bitmap.getWidth() / 2.0 && d[1] <= infoWindow.yOffset && d[1] >= infoWindow.yOffset - bitmap.getHeight();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
