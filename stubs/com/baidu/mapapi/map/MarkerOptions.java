// Stand-in for the Baidu Map SDK (not served for this machine): the settings of a new Marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private String title;
    private float alpha = 1f, rotate, anchorX = 0.5f, anchorY = 1f;
    private boolean perspective, draggable;
    private int period = 20;

    @Override
    Overlay create() {
        Marker result = new Marker();
        result.position = position;
        result.icon = icon;
        result.icons = icons;
        result.title = title;
        result.rotate = rotate;
        result.alpha = alpha;
        result.anchorX = anchorX;
        result.anchorY = anchorY;
        result.draggable = draggable;
        result.perspective = perspective;
        result.period = period;
        return result;
    }

    /**
     * Stores a null position without complaint, unlike the Baidu SDK, whose setter throws
     * IllegalArgumentException.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * A null icon is stored here too, where the Baidu SDK throws IllegalArgumentException.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        // the placeholder map is never tilted, so every marker lies flat
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
