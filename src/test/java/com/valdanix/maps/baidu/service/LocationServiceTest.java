/*
 * Starts LocationService under Robolectric, feeds it simulated GPS fixes through the shadow
 * LocationManager and reads the resolved city through the MyBind binder. The static
 * LocationService.handler is replaced by a main-looper handler that logs each message's what, so
 * the test can see whether a fix produced a message. Fixes are made by converting BD-09 points to
 * WGS-84 with TransUtil.bd2gps, as a GPS Location carries WGS-84 coordinates.
 */
package com.valdanix.maps.baidu.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.util.TransUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void looksUpTheCityInTheBackground() {
        // Set up before the service is built, so it starts with the permission granted and the GPS
        // provider enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<Integer> messages = new ArrayList<>();
        LocationService.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                new Intent().putExtra("type", LocateType.BAIDU).putExtra("frequency", 1)).create().startCommand(0, 1);
        LocationService.MyBind bind = (LocationService.MyBind) service.get().onBind(new Intent());
        // No fix has arrived yet, so the city is still the empty string.
        assertEquals("", bind.getCity());

        LocationInfo wgs = TransUtil.bd2gps(new LocationInfo(31.3142, 120.5935)); // a place in Suzhou
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(wgs.latitude);
        fix.setLongitude(wgs.longitude);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("苏州市", bind.getCity());
        // A successful lookup leaves a message with what 0 as the latest one.
        assertEquals(0, (int) messages.get(messages.size() - 1));

        // Message count so far, so the next check can prove that the second fix adds none.
        int sent = messages.size();
        LocationInfo beijing = TransUtil.bd2gps(new LocationInfo(39.915, 116.404)); // no city the stand-in knows
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(beijing.latitude);
        fix.setLongitude(beijing.longitude);
        fix.setElapsedRealtimeNanos(1_000_000_000L); // a scan span after the first
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // A point whose city can't be resolved keeps the earlier city and sends no message.
        assertEquals("苏州市", bind.getCity());
        assertEquals(sent, messages.size());
        service.destroy();
    }
}
