// Stand-in for the Baidu Map SDK (not served for this machine): a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus apply(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, (zoom != null ? zoom : status.zoom) + zoomBy);
    }
}
