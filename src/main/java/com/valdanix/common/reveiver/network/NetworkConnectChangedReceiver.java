/*
 * Broadcast receiver that turns each connectivity change into a type code and a connected flag and
 * passes both to every callback stored under a tag in one static map. registerReceiver creates a
 * new receiver and registers it on the given context for CONNECTIVITY_CHANGE. Callbacks are added
 * and removed by tag through static methods and are shared by every receiver instance.
 */
package com.valdanix.common.reveiver.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static Map<String, NetworkChangedCallback> networkCallback = new HashMap<>();

    /**
     * A tag that is already present gets its callback replaced, so each tag holds at most one
     * callback.
     */
    public static void setNetworkCallback(String tag, NetworkChangedCallback callback) {
        if (networkCallback.containsKey(tag)) {
            networkCallback.remove(tag);
        }

        networkCallback.put(tag, callback);
    }

    public static void removeNetworkCallback(String tag) {
        networkCallback.remove(tag);
    }

    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.i("appDebug", "CONNECTIVITY_ACTION");
            boolean hasNetwork = false;
            // type becomes 1 for Wi-Fi, 2 for mobile, and stays 0 otherwise; hasNetwork is true
            // only for a connected Wi-Fi or mobile network.
            int type = 0;
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    hasNetwork = true;
                    if (info.getType() == 1) {
                        Log.e("appDebug", "当前WiFi连接可用 ");
                        type = 1;
                    } else if (info.getType() == 0) {
                        Log.e("appDebug", "当前移动网络连接可用 ");
                        type = 2;
                    } else {
                        // A connected network of any other type, such as Ethernet, is reported as
                        // no network with type 0.
                        hasNetwork = false;
                    }
                } else {
                    Log.e("appDebug", "当前没有网络连接，请确保你已经打开网络 ");
                    hasNetwork = false;
                }

                Log.e("appDebug", "info.getTypeName()" + info.getTypeName());
                Log.e("appDebug", "getSubtypeName()" + info.getSubtypeName());
                Log.e("appDebug", "getState()" + info.getState());
                Log.e("appDebug", "getDetailedState()" + info.getDetailedState().name());
                Log.e("appDebug", "getDetailedState()" + info.getExtraInfo());
                Log.e("appDebug", "getType()" + info.getType());
            } else {
                hasNetwork = false;
                Log.e("appDebug", "当前没有网络连接，请确保你已经打开网络 ");
            }
            // Callbacks run on every such broadcast, including when there is no active network,
            // when they get (0, false).
            for (String tag : networkCallback.keySet()) {
                networkCallback.get(tag).networkChanged(type, hasNetwork);
            }
        }
    }

    /**
     * Each call registers another receiver; because the callbacks live in the static map, every
     * registered receiver notifies all of them.
     */
    public static void registerReceiver(Context context) {
        NetworkConnectChangedReceiver networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkConnectChangedReceiver, filter);

    }
}
