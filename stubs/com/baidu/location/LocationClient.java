// Stand-in for the Baidu Location SDK (not served for this machine): locates through Android's
// LocationManager (GPS when the option opens it, and network). start() reports the last known fix, or
// an error code when none is known, and with a scan span of 1 s or more it reports each new fix too.
// Fixes are reported in gcj02 or, when asked, bd09ll; the address comes from the places of the search stand-in.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(() -> report(lastKnown()));
        if (option.scanSpan >= 1000) {
            for (String provider : providers()) {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            }
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private Location lastKnown() {
        for (String provider : providers()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null) {
                return fix;
            }
        }
        return null;
    }

    private void report(Location fix) {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (fix == null) {
            // no provider to ask is a missing basis for locating; providers without a fix, a failed network fix
            location.locType = providers().isEmpty() ? BDLocation.TypeCriteriaException : BDLocation.TypeNetWorkException;
        } else {
            LatLng wgs = new LatLng(fix.getLatitude(), fix.getLongitude());
            LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(wgs).convert();
            LatLng point = "bd09ll".equals(option.coorType) ? bd : CoordinateConverter.wgsToGcj(wgs);
            location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            location.latitude = point.latitude;
            location.longitude = point.longitude;
            location.radius = fix.getAccuracy();
            location.speed = fix.getSpeed();
            location.altitude = fix.getAltitude();
            location.direction = fix.getBearing();
            PoiInfo place = option.needAddress ? Places.nearest(bd) : null;
            if (place != null) {
                location.addrStr = Places.fullAddress(place);
                location.city = place.city;
                location.locationDescribe = "在" + place.name + "附近";
            }
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
