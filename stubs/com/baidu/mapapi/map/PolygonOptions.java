// Stand-in for the Baidu Map SDK (not served for this machine): the settings of a new Polygon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private Stroke stroke = new Stroke(5, 0xFF000000);
    private int fillColor = 0xFF000000;

    @Override
    Overlay create() {
        Polygon result = new Polygon();
        result.points = points;
        result.stroke = stroke;
        result.fillColor = fillColor;
        return result;
    }

    /**
     * Takes null or fewer than three points, which the Baidu SDK rejects with
     * IllegalArgumentException.
     */
    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
