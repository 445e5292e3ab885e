// Stand-in for the Baidu Map SDK (not served for this machine): there is no engine or key check to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
