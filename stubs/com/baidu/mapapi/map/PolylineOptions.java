// Stand-in for the Baidu Map SDK (not served for this machine): the settings of a new Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int width = 5, color = 0xFF000000;
    private boolean dottedLine;

    @Override
    Overlay create() {
        Polyline result = new Polyline();
        result.points = points;
        result.width = width;
        result.color = color;
        result.dottedLine = dottedLine;
        return result;
    }

    /**
     * Stores any list, even null or shorter than two points, where the Baidu SDK throws
     * IllegalArgumentException.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
