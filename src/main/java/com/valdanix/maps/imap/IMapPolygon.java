/*
 * Filled shape returned by MapControler.addPolygon; setters change it in place, with separate
 * stroke and fill colours and a float stroke width. Model and extra info carry caller data.
 */
package com.valdanix.maps.imap;

import android.os.Bundle;

import com.valdanix.maps.bean.LocationInfo;

import java.util.List;

public interface IMapPolygon {

    void setModel(Object model);

    Object getModel();

    void remove();

    void setVisible(boolean visible);

    boolean isVisible();

    void setExtraInfo(Bundle bundle);

    Bundle getExtraInfo();

    void setPoints(List<LocationInfo> points);

    List<LocationInfo> getPoints();

    void setWidth(float strokeWidth);

    float getWidth();

    void setStrokeColor(int color);

    void setFillColor(int color);

    int getStrokeColor();

    int getFillColor();

    float getZIndex();

    void setZIndex(float zIndex);
}
