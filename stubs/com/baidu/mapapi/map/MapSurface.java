// Stand-in for the Baidu Map SDK (not served for this machine): what MapView and TextureMapView share.
// A plain View that draws a placeholder: a flat background (light for the normal layer, dark green for
// satellite), the overlays, the location dot and the info window, projected from the map status.
// A tap or long press on it is a click or long click of the map at that point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

abstract class MapSurface extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true, scaleControl = true;
    private final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            map.performClick(fromScreen(e.getX(), e.getY()));
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            map.performLongClick(fromScreen(e.getX(), e.getY()));
        }
    });

    MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("baidu_map_zoom")) {
            map.status = new MapStatus(new LatLng(savedInstanceState.getDouble("baidu_map_latitude"),
                    savedInstanceState.getDouble("baidu_map_longitude")), savedInstanceState.getFloat("baidu_map_zoom"));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("baidu_map_latitude", map.status.target.latitude);
        outState.putDouble("baidu_map_longitude", map.status.target.longitude);
        outState.putFloat("baidu_map_zoom", map.status.zoom);
    }

    /**
     * Empty here, as the placeholder has no rendering to pause or resume, unlike Baidu's MapView.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::loaded);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps and long presses are handled, so dragging or pinching does not pan or zoom as
        // on Baidu's map.
        return gestures.onTouchEvent(event);
    }

    PointF toScreen(LatLng point) {
        double ppd = map.pixelsPerDegree();
        LatLng centre = map.status.target;
        return new PointF((float) (getWidth() / 2.0 + (point.longitude - centre.longitude) * ppd),
                (float) (getHeight() / 2.0 - (point.latitude - centre.latitude) * ppd));
    }

    LatLng fromScreen(float x, float y) {
        double ppd = map.pixelsPerDegree();
        LatLng centre = map.status.target;
        return new LatLng(centre.latitude - (y - getHeight() / 2.0) / ppd, centre.longitude + (x - getWidth() / 2.0) / ppd);
    }

    Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            if (close) {
                path.close();
            }
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF2E4A33 : 0xFFF1EEE6);
        for (Overlay overlay : map.drawOrder()) {
            if (overlay.visible) {
                overlay.draw(canvas, paint, this);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            PointF p = toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            paint.setColor(0xFF1E88E5);
            // A plain dot, with no accuracy circle or direction arrow as Baidu draws.
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
        Bitmap window = map.infoWindow == null ? null : map.infoWindow.bitmap.getBitmap(getContext());
        if (window != null) {
            PointF p = toScreen(map.infoWindow.position);
            canvas.drawBitmap(window, p.x - window.getWidth() / 2f, p.y + map.infoWindow.yOffset - window.getHeight(), paint);
        }
        paint.setColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? 0xFFFFFFFF : 0xFF333333);
        paint.setTextSize(28);
        if (map.trafficEnabled) {
            canvas.drawText("路况", 16, 40, paint);
        }
        if (scaleControl) {
            // The zoom level stands in for Baidu's distance scale bar.
            canvas.drawText("级别 " + Math.round(map.status.zoom), 16, getHeight() - 16, paint);
        }
        if (zoomControls) {
            // Only text; tapping it is a map click rather than a zoom as with Baidu's buttons.
            canvas.drawText("+  −", getWidth() - 90, getHeight() - 16, paint);
        }
    }
}
