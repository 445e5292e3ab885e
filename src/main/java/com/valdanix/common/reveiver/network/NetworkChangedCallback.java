package com.valdanix.common.reveiver.network;

/**
 * 网络变化回调
 */
public interface NetworkChangedCallback {
    /**
     * @param type       0 无网络/其他，1 WiFi，2 移动网络
     * @param hasNetwork 是否有可用网络
     */
    void networkChanged(int type, boolean hasNetwork);
}
