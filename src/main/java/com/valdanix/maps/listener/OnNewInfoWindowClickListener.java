/*
 * Passed to IMapMarker.showInfoWindow to hear taps on that marker's window.
 */
package com.valdanix.maps.listener;

public interface OnNewInfoWindowClickListener {
    /**
     * 点击InfoWindow时回调
     */
    void InfoWindowClick();
}
