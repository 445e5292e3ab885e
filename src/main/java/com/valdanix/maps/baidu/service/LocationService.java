/*
 * Runs continuous Baidu SDK location updates inside an Android service and makes the last resolved
 * city name available to bound clients. Each start command reconfigures a single LocationClient
 * with the requested coordinate type and interval. The listener stores the city and signals the
 * static handler with message 0; a client then reads the value through the binder's getCity. Every
 * fix is also written to the log as a multi-line summary.
 */
package com.valdanix.maps.baidu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdanix.maps.bean.LocateType;

public class LocationService extends Service {
    /**
     * Created on the first start command and reused afterwards, so the listener is registered only
     * once.
     */
    private LocationClient client;
    /**
     * City from the latest GPS or network fix. Stays empty until such a fix arrives while a
     * handler is set.
     */
    private String city = "";
    /**
     * Assigned from outside the service and static, so every instance shares it. While it is null,
     * no city is stored and no message is sent.
     */
    public static Handler handler;

    BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                Toast.makeText(getApplicationContext(), "网络无法连接，定位失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            // Only GPS and network fixes contribute a city. Offline and error types leave the
            // buffer empty, so the block below is skipped for them.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(bdLocation.getCity());
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(bdLocation.getCity());
            }
            // The separate getCity() null check is needed because appending null to a StringBuffer
            // writes the text "null", which would pass the isEmpty test.
            if (bdLocation.getCity() != null && !TextUtils.isEmpty(sb.toString()) && handler != null) {
                city = sb.toString();
                // Message 0 carries no data; the city itself is read back through MyBind.getCity.
                handler.sendEmptyMessage(0);
            }

            // A fresh buffer builds a diagnostic summary for every fix, error types included, and
            // it is only logged.
            sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(bdLocation.getTime());
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            sb.append("\nlatitude : ");
            sb.append(bdLocation.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(bdLocation.getLongitude());
            sb.append("\nradius : ");
            sb.append(bdLocation.getRadius());
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(bdLocation.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(bdLocation.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(bdLocation.getAltitude());
                sb.append("\ndirection : ");
                sb.append(bdLocation.getDirection());
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(bdLocation.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
            Log.i("wstag", sb.toString());
        }

        public void onConnectHotSpotMessage(String s, int i) {

        }
    };


    public LocationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry a LocateType under "type". The interval defaults to 30 when
        // "frequency" is absent.
        LocateType type = (LocateType) intent.getSerializableExtra("type");
        int frequency = intent.getIntExtra("frequency", 30);
        getLocation(type, frequency);
        Log.i("wstag", "重设");
        // If the service is killed, the system restarts it with this same intent, so the last type
        // and interval are applied again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Builds options with address lookup, high-accuracy mode and GPS enabled. LocateType.GCJ
     * selects gcj02 coordinates and every other type selects bd09ll.
     */
    private LocationClientOption createOption(LocateType type, int frequency) {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        switch (type) {
            case GCJ:
                option.setCoorType("gcj02");
                break;
            default:
                option.setCoorType("bd09ll");
                break;
        }
        // frequency is scaled by 1000, so the default 30 gives a scan span of 30000.
        option.setScanSpan(1000 * frequency);
        return option;
    }

    public class MyBind extends Binder {
        public String getCity() {
            return city;
        }
    }

    /**
     * A running client is stopped before the new option is applied and then restarted. Repeated
     * start commands therefore replace the interval and coordinate type on one client instead of
     * creating more clients.
     */
    private void getLocation(LocateType type, int frequency) {
        if (client == null) {
            client = new LocationClient(getApplicationContext());
            client.registerLocationListener(listener);
        } else {
            if (client.isStarted()) {
                client.stop();
            }
        }
        client.setLocOption(createOption(type, frequency));
        client.start();
    }

    private MyBind bind = new MyBind();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return bind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is null if the service is destroyed before any start command arrived.
        if (client != null) {
            client.unRegisterLocationListener(listener);
            client.stop();
        }
    }
}
