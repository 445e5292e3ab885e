// Stand-in for the Baidu Location SDK (not served for this machine): receives fixes from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
