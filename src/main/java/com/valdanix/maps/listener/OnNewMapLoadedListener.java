/*
 * Given to MapControler.setOnMapLoadedListener, which hands it to the backend's onMapLoaded.
 */
package com.valdanix.maps.listener;

public interface OnNewMapLoadedListener {
    /**
     * 地图加载完成时回调
     */
    void onMapLoaded();
}
