/*
 * Wraps one Baidu LocationClient built on the application context, so it holds no reference to the
 * caller's Activity. Listeners are registered on that client. setLocationOption configures it and
 * records which coordinate system fixes will use. start, stop and reStart drive the client
 * directly. onPause and onResume, called from the screen's matching lifecycle methods, stop the
 * client and start it again only if it was running when paused.
 */
package com.valdanix.maps.baidu.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdanix.maps.bean.LocateType;

/**
 * 百度定位管理: one LocationClient, paused with its screen.
 */
public class LocationManager
{
    private LocationClient client;
    /**
     * The coordinate system fixes arrive in: GCJ when asked for, Baidu for everything else.
     */
    private LocateType locateType = LocateType.BAIDU;
    /**
     * Set in onPause from isStarted and cleared in onResume, so a client the caller had already
     * stopped stays stopped after a resume.
     */
    private boolean pausedWhileStarted;

    public LocationManager(Context context)
    {
        client = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener)
    {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener)
    {
        client.unRegisterLocationListener(listener);
    }

    /**
     * @param seconds 定位间隔, 秒
     * @param type    wanted coordinate system; the client gives GCJ or Baidu coordinates only
     */
    public void setLocationOption(int seconds, LocateType type)
    {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Any type other than GCJ falls back to BAIDU, and getLocateType then reports the
        // fallback, not the requested type.
        locateType = type == LocateType.GCJ ? LocateType.GCJ : LocateType.BAIDU;
        // gcj02 and bd09ll are the Baidu SDK's names for GCJ-02 and Baidu latitude/longitude
        // coordinates.
        option.setCoorType(locateType == LocateType.GCJ ? "gcj02" : "bd09ll");
        // The SDK takes the interval in milliseconds; for example, 5 seconds gives 5000.
        option.setScanSpan(1000 * seconds);
        client.setLocOption(option);
    }

    public LocateType getLocateType()
    {
        return locateType;
    }

    public void start()
    {
        client.start();
    }

    public void reStart()
    {
        // Stopping first means start always runs on a stopped client, even if it was already
        // running.
        client.stop();
        client.start();
    }

    public void stop()
    {
        client.stop();
    }

    public void onResume()
    {
        if (pausedWhileStarted)
        {
            client.start();
        }
        pausedWhileStarted = false;
    }

    public void onPause()
    {
        // Read before stop, since stopping would make isStarted false.
        pausedWhileStarted = client.isStarted();
        client.stop();
    }
}
