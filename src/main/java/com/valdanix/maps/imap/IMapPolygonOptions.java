/*
 * Vertex list a backend reads when MapControler.addPolygon creates the shape.
 */
package com.valdanix.maps.imap;

import com.valdanix.maps.bean.LocationInfo;

import java.util.List;

public interface IMapPolygonOptions {

    void points(List<LocationInfo> points);

    List<LocationInfo> getPoints();
}
