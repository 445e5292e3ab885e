/*
 * Exercises MapControler with the Baidu map type inside MapScreen, an activity that forwards each
 * lifecycle callback to the controller. A fresh screen is set up before every test, and its
 * BaiduMap is pulled out so tests can fire clicks, long clicks and marker drags on it directly and
 * read the camera status back. The tests cover lifecycle and location updates, zoom and layer
 * controls, listeners, markers and info windows, overlays, coordinate conversion, one-shot
 * locating, geocoding, navigation intents and track playback timed by the main looper's virtual
 * clock. Points tagged with a LocateType are expected in BD-09 once on the map; untagged points
 * pass through unchanged.
 */
package com.valdanix.maps.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valdanix.maps.baidu.R;
import com.valdanix.maps.baidu.mapstatus.BaiduMapStatusUpdate;
import com.valdanix.maps.baidu.offline.OfflineMapActivity;
import com.valdanix.maps.baidu.options.BaiduMarkerOptions;
import com.valdanix.maps.baidu.options.BaiduPolygonOptions;
import com.valdanix.maps.baidu.options.BaiduPolylineOptions;
import com.valdanix.maps.baidu.options.BaiduTextOptions;
import com.valdanix.maps.baidu.overlay.BaiduMarker;
import com.valdanix.maps.baidu.util.TrackUtil;
import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.bean.MapType;
import com.valdanix.maps.bean.RouteType;
import com.valdanix.maps.imap.IMapPolyLine;
import com.valdanix.maps.imap.IMapPolygon;
import com.valdanix.maps.imap.IMapText;
import com.valdanix.maps.listener.OnNewGetGeoCoderResultListener;
import com.valdanix.maps.listener.OnNewMapClickListener;
import com.valdanix.maps.listener.OnNewMapStatusChangeListener;
import com.valdanix.maps.listener.OnNewMarkerDragListener;
import com.valdanix.maps.util.TransUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapControlerTest {

    /** A screen holding a map, driven through MapControler as the app's map screens do. */
    public static class MapScreen extends AppCompatActivity {
        MapControler mapControler;
        boolean loaded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, so the theme is in place when AppCompatActivity sets up
            // its window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            MapView mapView = new MapView(this);
            setContentView(mapView);
            // The controller is bound to this MapView before onCreate hands it the saved state,
            // which the recreate check depends on.
            mapControler = new MapControler(this, MapType.Baidu);
            mapControler.init(this, mapView);
            mapControler.onCreate(this, savedInstanceState);
            // Records that the map finished loading; the first test asserts it.
            mapControler.setOnMapLoadedListener(() -> loaded = true);
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Passing saved state to the controller is what lets recreate restore the target and
            // zoom.
            mapControler.onSaveInstanceState(outState);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Resume and pause are forwarded so location updates come back and go away with the
            // screen, as the first test checks.
            mapControler.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            mapControler.onPause();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Destroy is forwarded after super; after a recreate no location listener may remain
            // registered.
            mapControler.onDestory();
        }
    }

    /**
     * BD-09 point used as a known position for markers, geocoding, locating and navigation.
     */
    private static final LatLng TONGJING = new LatLng(31.3142, 120.5935); // a place of the stand-in's data, BD-09
    private ActivityController<MapScreen> screen;
    private MapControler map;
    private BaiduMap baiduMap;
    /**
     * Everything the listeners receive, in order; tests assert on positions and size.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void openScreen() {
        // setup runs create through resume, and the idle lets posted map work run before any test
        // reads the map.
        screen = Robolectric.buildActivity(MapScreen.class).setup();
        map = screen.get().mapControler;
        baiduMap = (BaiduMap) map.getMap();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares within 1e-6 degrees on each axis.
     */
    private static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-6);
        assertEquals(longitude, point.longitude, 1e-6);
    }

    /**
     * Grants both location permissions on every call before returning the shadow, so callers can
     * enable providers and feed fixes.
     */
    private ShadowLocationManager locationManager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void initShowsMapAndLifecycleKeepsStatusAndLocation() {
        // Clearing the static mapType first shows that the static init sets Baidu instead of a
        // value left by an earlier test.
        MapControler.mapType = null;
        MapControler.init(RuntimeEnvironment.getApplication());
        assertEquals(MapType.Baidu, MapControler.mapType);
        assertTrue(MarkerOptionsControler.Builer(screen.get()).build() instanceof BaiduMarkerOptions);
        assertTrue(screen.get().loaded);

        ShadowLocationManager locations = locationManager();
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Interval 30 and not once: the listener must be removed on pause and registered again on
        // resume.
        map.setLocationEnable(screen.get(), 30, false);
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        screen.pause();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        screen.resume();
        assertFalse(locations.getLocationUpdateListeners().isEmpty());

        // Moves to a tagged point at zoom 15 so the saved state has something to restore.
        map.LocationToPostion(new LocationInfo(TONGJING.latitude, TONGJING.longitude, LocateType.BAIDU), 15);
        screen.recreate();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        BaiduMap restored = (BaiduMap) screen.get().mapControler.getMap();
        assertAt(TONGJING.latitude, TONGJING.longitude, restored.getMapStatus().target);
        assertEquals(15f, restored.getMapStatus().zoom, 0);
    }

    @Test
    public void controlsZoomMoveLayersAndOfflinePage() {
        // Default zoom after setup is 12; plusMap and reduceMap step by one level.
        assertEquals(12f, baiduMap.getMapStatus().zoom, 0);
        assertTrue(map.plusMap());
        assertEquals(13f, baiduMap.getMapStatus().zoom, 0);
        assertTrue(map.reduceMap());
        // Zoom 30 is clamped to 21, the top level, so plusMap returns false.
        map.LocationToPostion(new LocationInfo(TONGJING.latitude, TONGJING.longitude), 30);
        assertEquals(21f, baiduMap.getMapStatus().zoom, 0);
        assertFalse(map.plusMap());
        map.LocationToPostion(new LocationInfo(TONGJING.latitude, TONGJING.longitude), 20);
        // From 20, plusMap still moves to 21 but returns false, because the new level equals the
        // limit.
        assertFalse(map.plusMap()); // the last step up
        assertEquals(21f, baiduMap.getMapStatus().zoom, 0);
        // The same at the low end: 5 steps down to 4, the minimum, and reduceMap reports false.
        map.LocationToPostion(new LocationInfo(TONGJING.latitude, TONGJING.longitude), 5);
        assertFalse(map.reduceMap());
        assertEquals(4f, baiduMap.getMapStatus().zoom, 0);

        // The status is read straight after, so the animated update is expected to take effect at
        // once.
        map.animateMapStatus(new BaiduMapStatusUpdate(MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.3, 120.6), 16)));
        assertAt(31.3, 120.6, baiduMap.getMapStatus().target);
        assertEquals(16f, baiduMap.getMapStatus().zoom, 0);
        // The traffic toggle returns the new state: on, then off.
        assertTrue(map.showOrHideTrafficLayer());
        assertFalse(map.showOrHideTrafficLayer());
        // The offline page is OfflineMapActivity, started from the screen.
        map.OpenOfflinePage(screen.get());
        assertEquals(OfflineMapActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapAndMarkerEventsReachListeners() {
        map.setOnMapClickListener(new OnNewMapClickListener() {
            @Override
            public void onMapclick(LocationInfo point) {
                got.add(point);
            }
        });
        map.setOnMapLongClickListener(got::add);
        map.setOnMarkerClickListener(marker -> got.add(marker));
        map.setOnMapStatusChangeListener(new OnNewMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeFinish(float status) {
                got.add(status);
            }
        });
        map.setOnMarkerDragListener(new OnNewMarkerDragListener() {
            @Override
            public void onMarkerDragEnd(MarkerControler controler) {
                got.add(controler.getPosition());
            }
        });
        MarkerControler marker = map.addMarker(MarkerOptionsControler.Builer(screen.get())
                .position(new LocationInfo(TONGJING.latitude, TONGJING.longitude, LocateType.BAIDU))
                .icon(R.drawable.icon_st).draggable(true).build());

        // A click on empty map reaches the click listener as a BAIDU-tagged LocationInfo with the
        // clicked coordinates; a long click does the same for its listener.
        baiduMap.performClick(new LatLng(31.40, 120.70));
        LocationInfo clicked = (LocationInfo) got.get(0);
        assertEquals(LocateType.BAIDU, clicked.type);
        assertEquals(31.40, clicked.latitude, 1e-9);
        baiduMap.performLongClick(new LatLng(31.41, 120.71));
        assertEquals(31.41, ((LocationInfo) got.get(1)).latitude, 1e-9);
        // A click on the marker's own point hits it; identity is compared on the wrapped
        // controler, not on the MarkerControler handed to the listener.
        baiduMap.performClick(TONGJING);
        assertSame(marker.controler, ((MarkerControler) got.get(2)).controler);
        // A camera move reports its final zoom as a float, here 15.
        map.LocationToPostion(new LocationInfo(31.3, 120.6), 15);
        assertEquals(15f, got.get(3));
        // Dragging the underlying Baidu Marker ends with the drag listener receiving the new
        // position.
        baiduMap.performMarkerDrag((Marker) ((BaiduMarker) marker.controler).getModel(), new LatLng(31.32, 120.60));
        assertEquals(31.32, ((LocationInfo) got.get(4)).latitude, 1e-9);
    }

    @Test
    public void markerShowsItsInfoWindowAndGoesAway() {
        // A GCJ-tagged position must end up in BD-09, so the expected value comes from
        // TransUtil.gcj2bd.
        LocationInfo gcj = new LocationInfo(31.30, 120.60, LocateType.GCJ);
        MarkerControler marker = map.addMarker(MarkerOptionsControler.Builer(screen.get()).position(gcj)
                .title("回收点").snippet("桐泾北路218号").icon(R.drawable.icon_st).build());
        LocationInfo bd = TransUtil.gcj2bd(gcj);
        assertEquals(bd.latitude, marker.getPosition().latitude, 1e-6);
        assertEquals(bd.longitude, marker.getPosition().longitude, 1e-6);
        assertEquals("回收点", marker.getTitle());

        marker.showInfoWindow(screen.get(), map.getMap(), () -> got.add("window"));
        assertTrue(marker.isInfoWindowShown());
        assertEquals("桐泾北路218号", marker.getSnippet());
        // At zoom z the projected world is 256·2^z pixels wide, so a degree is that over 360; at
        // zoom 12 that is about 2912.7 pixels, and 50 pixels is about 0.0172° north of the marker,
        // on the bubble.
        double pixelsPerDegree = 256 * Math.pow(2, baiduMap.getMapStatus().zoom) / 360;
        baiduMap.performClick(new LatLng(bd.latitude + 50 / pixelsPerDegree, bd.longitude)); // on the bubble above it
        // The bubble click ran only the callback given to showInfoWindow.
        assertEquals(Arrays.asList("window"), got);
        marker.setSnippet("门牌12号");
        // Shown again after setSnippet, the window uses the new text; this form takes no click
        // callback.
        marker.showInfoWindow(screen.get(), map.getMap());
        assertEquals("门牌12号", marker.getSnippet());
        marker.hideInfoWindow(map.getMap());
        assertFalse(marker.isInfoWindowShown());

        map.setOnMarkerClickListener(m -> got.add(m));
        // After remove, a click on the marker's point reaches no marker listener, so got keeps its
        // single entry.
        marker.remove();
        baiduMap.performClick(new LatLng(bd.latitude, bd.longitude));
        assertEquals(1, got.size());
    }

    @Test
    public void linesPolygonsAndTextAreDrawnInBaiduCoordinates() {
        // GPS-tagged points must be converted to BD-09 when the polyline is added.
        List<LocationInfo> gps = Arrays.asList(new LocationInfo(31.30, 120.60, LocateType.GPS),
                new LocationInfo(31.31, 120.61, LocateType.GPS));
        BaiduPolylineOptions lineOptions = new BaiduPolylineOptions();
        lineOptions.points(gps);
        IMapPolyLine line = map.addPolyline(lineOptions);
        LocationInfo bd = TransUtil.gps2bd(gps.get(1));
        assertEquals(bd.latitude, line.getPoints().get(1).latitude, 1e-6);
        assertEquals(bd.longitude, line.getPoints().get(1).longitude, 1e-6);
        line.setColor(Color.BLUE);
        assertEquals(Color.BLUE, line.getColor());

        BaiduPolygonOptions areaOptions = new BaiduPolygonOptions();
        areaOptions.points(Arrays.asList(new LocationInfo(31.30, 120.60), new LocationInfo(31.31, 120.60),
                new LocationInfo(31.31, 120.61)));
        IMapPolygon area = map.addPolygon(areaOptions);
        area.setWidth(8);
        assertEquals(8f, area.getWidth(), 0);
        // The stroke colour is black when none was set.
        assertEquals(Color.BLACK, area.getStrokeColor());
        assertEquals(31.31, area.getPoints().get(2).latitude, 1e-9); // untagged points are not converted

        BaiduTextOptions textOptions = new BaiduTextOptions();
        textOptions.position(new LocationInfo(TONGJING.latitude, TONGJING.longitude, LocateType.BAIDU));
        textOptions.text("回收站");
        IMapText text = map.addText(textOptions);
        assertEquals("回收站", text.getText());
        text.setText("回收点");
        assertEquals("回收点", text.getText());
        assertEquals(TONGJING.latitude, text.getPoint().latitude, 1e-9);

        // After clear, a click at the text's point must reach no marker listener.
        map.clear();
        map.setOnMarkerClickListener(m -> got.add(m));
        baiduMap.performClick(TONGJING);
        assertTrue(got.isEmpty());
    }

    @Test
    public void locatesOnceInBaiduCoordinatesAndReportsFailure() {
        ShadowLocationManager locations = locationManager();
        // The fix is the known point converted back to WGS-84, so locating should yield that point
        // again in BD-09 within 1e-5.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        LocationInfo wgs = TransUtil.bd2gps(new LocationInfo(TONGJING.latitude, TONGJING.longitude));
        fix.setLatitude(wgs.latitude);
        fix.setLongitude(wgs.longitude);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both a last known location and a later simulated fix are available, yet only one report
        // may come out.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        map.setOnLocationListener((mode, type, description, location) -> got.add(new Object[]{mode, description, location}));
        // Interval 1 with the once flag set.
        map.setLocationEnable(screen.get(), 1, true);
        idle();
        locations.simulateLocation(fix); // locate-once: no second report
        idle();
        assertEquals(1, got.size());
        Object[] first = (Object[]) got.get(0);
        // Mode 0 marks success, and the description is the reverse-geocoded address of the fix.
        assertEquals(0, first[0]);
        assertEquals("苏州市姑苏区桐泾北路218号", first[1]);
        LocationInfo located = (LocationInfo) first[2];
        assertEquals(LocateType.BAIDU, located.type);
        assertEquals(TONGJING.latitude, located.latitude, 1e-5);
        assertEquals(TONGJING.longitude, located.longitude, 1e-5);
        LocationInfo gcj = TransUtil.bd2gcj(located);
        // The current location is kept in GCJ-02, so it matches bd2gcj of the BD-09 result.
        assertEquals(gcj.latitude, map.getCurrentLocationInfo().latitude, 1e-9);

        // Moving away first proves that LocationToNowPostion moves back to the located point.
        map.LocationToPostion(new LocationInfo(31.0, 120.0));
        map.LocationToNowPostion();
        assertAt(located.latitude, located.longitude, baiduMap.getMapStatus().target);

        // With both providers off, startLocation reports mode 1 with a null location and the
        // current location becomes null.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        map.startLocation(1, (mode, type, description, location) -> got.add(new Object[]{mode, location}));
        idle();
        Object[] failed = (Object[]) got.get(1);
        assertEquals(1, failed[0]);
        assertNull(failed[1]);
        assertNull(map.getCurrentLocationInfo());
    }

    @Test
    public void geocodesBothWays() {
        OnNewGetGeoCoderResultListener listener = new OnNewGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(LocationInfo result, boolean isError) {
                got.add(isError ? "error" : result);
            }

            @Override
            public void onGetReverseGeoCodeResult(String address, boolean isError) {
                got.add(isError ? "error" : address);
            }
        };
        // Four requests are answered in order after one idle: an address for the known point, a
        // point for a known place, then two that fail.
        map.reverseGeoCode(new LocationInfo(TONGJING.latitude, TONGJING.longitude, LocateType.BAIDU), listener);
        map.geoCode("苏州市", "桐泾新村", listener);
        map.reverseGeoCode(new LocationInfo(39.9, 116.4, LocateType.BAIDU), listener);
        map.geoCode("苏州市", "不存在的地方", listener);
        idle();
        assertEquals("苏州市姑苏区桐泾北路218号", got.get(0));
        assertAt(TONGJING.latitude, TONGJING.longitude, new LatLng(((LocationInfo) got.get(1)).latitude,
                ((LocationInfo) got.get(1)).longitude));
        assertEquals(Arrays.asList("error", "error"), got.subList(2, 4));
        // A failed lookup also shows a toast with the not-found text.
        assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertsBetweenCoordinateSystems() {
        LocationInfo gcj = new LocationInfo(31.30, 120.60, LocateType.GCJ);
        // GCJ to BAIDU equals gcj2bd, and converting back to GCJ lands within 1e-6 of the start.
        LocationInfo bd = map.transLocation(gcj, LocateType.BAIDU);
        assertEquals(LocateType.BAIDU, bd.type);
        assertEquals(TransUtil.gcj2bd(gcj).latitude, bd.latitude, 1e-9);
        LocationInfo back = map.transLocation(bd, LocateType.GCJ);
        assertEquals(31.30, back.latitude, 1e-6);
        assertEquals(120.60, back.longitude, 1e-6);
        LocationInfo gps = map.transLocation(gcj, LocateType.GPS);
        assertEquals(LocateType.GPS, gps.type);
        // GCJ to GPS is checked by going from GPS to BD-09 with gps2bd, against the looser
        // tolerance of 1e-5.
        assertEquals(TransUtil.gps2bd(gps).latitude, bd.latitude, 1e-5);
        LocationInfo unknown = new LocationInfo(31.30, 120.60);
        // An untagged point comes back as the same object; the list form does the same for
        // untagged items while converting tagged ones.
        assertSame(unknown, map.transLocation(unknown, LocateType.BAIDU));
        List<LocationInfo> list = map.transLocation(Arrays.asList(gcj, unknown), LocateType.BAIDU);
        assertEquals(bd.longitude, list.get(0).longitude, 1e-9);
        assertSame(unknown, list.get(1));
    }

    /**
     * The chooser is the most recent dialog and must exist before an item is picked.
     */
    private AlertDialog chooser() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Clicks a chooser item and returns the data URI of the activity it started.
     */
    private String pick(int item) {
        AlertDialog dialog = chooser();
        shadowOf(dialog.getListView()).performItemClick(item);
        return shadowOf(screen.get()).getNextStartedActivity().getDataString();
    }

    /**
     * Registers a package with the shadow package manager so the controller sees that map app as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void navigatesThroughAnInstalledMapApp() {
        LocationInfo start = new LocationInfo(31.30, 120.60, LocateType.BAIDU);
        LocationInfo end = new LocationInfo(TONGJING.latitude, TONGJING.longitude, LocateType.BAIDU);
        // With no map app installed, the chooser has a second entry, and its first entry opens the
        // store page for the Baidu map app.
        map.startNav(screen.get(), start, end, LocateType.BAIDU);
        assertEquals("高德", chooser().getListView().getAdapter().getItem(1));
        assertEquals("market://details?id=com.baidu.BaiduMap", pick(0));

        install("com.baidu.BaiduMap");
        map.startNav(screen.get(), start, end, LocateType.BAIDU);
        // Once that app is installed only one choice remains, and the start and end, already
        // BD-09, go into a driving direction URI unchanged.
        assertEquals(1, chooser().getListView().getAdapter().getCount());
        assertEquals("baidumap://map/direction?origin=latlng:31.3,120.6|name:起点&destination=latlng:31.3142,120.5935|name:终点&mode=driving", pick(0));

        install("com.autonavi.minimap");
        map.searchRouteResult(screen.get(), RouteType.WALK, start, end);
        // The second app's route URI takes GCJ-02, so both ends are converted with bd2gcj; here
        // t=2 goes with RouteType.WALK.
        LocationInfo gcjStart = TransUtil.bd2gcj(start), gcj = TransUtil.bd2gcj(end);
        assertEquals("androidamap://route?sourceApplication=天地图&slat=" + gcjStart.latitude + "&slon=" + gcjStart.longitude
                + "&sname=起点&dlat=" + gcj.latitude + "&dlon="
                + gcj.longitude + "&dname=终点&dev=0&m=0&t=2", pick(1));
    }

    @Test
    public void playsTrackBackStepByStep() {
        Button button = new Button(screen.get());
        SeekBar seekBar = new SeekBar(screen.get());
        LatLng a = new LatLng(31.300, 120.600), b = new LatLng(31.301, 120.600), c = new LatLng(31.301, 120.602);
        map.showTrack(Arrays.asList(new LocationInfo(a.latitude, a.longitude), new LocationInfo(b.latitude, b.longitude),
                new LocationInfo(c.latitude, c.longitude)), button, seekBar);
        assertEquals("播放", button.getText().toString());
        // showTrack centres on the middle of the track's bounds: (31.300 + 31.301) / 2 = 31.3005
        // and (120.600 + 120.602) / 2 = 120.601.
        assertAt(31.3005, 120.601, baiduMap.getMapStatus().target);
        // The seek bar sets the step size: progress 500 becomes a TrackUtil.DISTANCE of 0.0005.
        seekBar.setProgress(500);
        assertEquals(0.0005, TrackUtil.DISTANCE, 1e-12);

        button.performClick();
        assertTrue(map.isTrackPlaying());
        assertEquals("暂停回放", button.getText().toString());
        // Playback runs on the main looper's virtual clock; 150 ms in, the camera is still on the
        // first point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertAt(a.latitude, a.longitude, baiduMap.getMapStatus().target);
        button.performClick();
        assertFalse(map.isTrackPlaying());
        assertEquals("恢复播放", button.getText().toString());
        // While paused, five seconds of virtual time move nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertAt(a.latitude, a.longitude, baiduMap.getMapStatus().target); // paused: no next segment
        button.performClick();
        // After resuming, 600 ms is enough to reach b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertAt(b.latitude, b.longitude, baiduMap.getMapStatus().target); // the second segment has begun
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds finish the track: a toast, the button back to its play label and
        // enabled, and playing false.
        assertEquals("轨迹回放完成", ShadowToast.getTextOfLatestToast());
        assertEquals("播放", button.getText().toString());
        assertTrue(button.isEnabled());
        assertFalse(map.isTrackPlaying());

        // a track across the country is shown at the widest zoom
        map.showTrack(Arrays.asList(new LocationInfo(45.80, 126.60), new LocationInfo(20.00, 110.30)), button, seekBar);
        // Bounds that span many degrees fall back to the map's minimum zoom.
        assertEquals(baiduMap.getMinZoomLevel(), baiduMap.getMapStatus().zoom, 0);
    }

    /**
     * Native graphics mode makes the Bitmap drawing below produce real pixels, which the route
     * colour check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void restartedTrackReplaysWithItsRouteAndMarkers() {
        SeekBar seekBar = new SeekBar(screen.get());
        LatLng[] points = {new LatLng(31.300, 120.600), new LatLng(31.301, 120.600), new LatLng(31.301, 120.601),
                new LatLng(31.302, 120.601), new LatLng(31.302, 120.603)};
        List<LocationInfo> track = new ArrayList<>();
        for (LatLng point : points) {
            track.add(new LocationInfo(point.latitude, point.longitude));
        }
        map.showTrack(track, new Button(screen.get()), seekBar);
        seekBar.setProgress(500);
        // Playback starts directly with a step of 0.0005; a second in it is partway along the
        // track, and reStartTrack must take it back to the first point.
        map.startTrack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.reStartTrack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(map.isTrackPlaying());
        assertAt(31.300, 120.600, baiduMap.getMapStatus().target); // from the start again

        map.setOnMarkerClickListener(m -> got.add(m));
        baiduMap.performClick(points[4]);
        // Only the end marker sits on the last point, so the click logs one marker.
        assertEquals(1, got.size()); // the end marker
        // The MapView is the content root's first child, as MapScreen.onCreate set it.
        MapView view = (MapView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        double pixelsPerDegree = 256 * Math.pow(2, baiduMap.getMapStatus().zoom) / 360;
        LatLng centre = baiduMap.getMapStatus().target;
        // Projects (31.3002, 120.600) to pixels around the view centre, with y flipped because
        // screen y grows downward; the route drawn so far is red there.
        int x = (int) (view.getWidth() / 2.0 + (120.600 - centre.longitude) * pixelsPerDegree);
        int y = (int) (view.getHeight() / 2.0 - (31.3002 - centre.latitude) * pixelsPerDegree);
        assertEquals(Color.RED, drawn.getPixel(x, y)); // the route, just past the start

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 600 ms later the replay has reached the second point.
        assertAt(31.301, 120.600, baiduMap.getMapStatus().target); // the replay moves on
    }
}
