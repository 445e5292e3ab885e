// Stand-in for the Baidu Map SDK (not served for this machine): the gesture and compass switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean scrollGestures = true, zoomGestures = true, rotateGestures = true, overlookingGestures = true, compass;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
