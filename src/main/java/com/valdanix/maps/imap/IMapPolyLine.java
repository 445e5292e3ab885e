/*
 * Line overlay returned by MapControler.addPolyline; setters change the drawn line in place. Model
 * and extra info carry caller data alongside it. Width is set as an int but read back as a float.
 */
package com.valdanix.maps.imap;

import android.os.Bundle;

import com.valdanix.maps.bean.LocationInfo;

import java.util.List;

public interface IMapPolyLine {

    void setModel(Object model);

    Object getModel();

    void remove();

    void setVisible(boolean visible);

    boolean isVisible();

    void setExtraInfo(Bundle bundle);

    Bundle getExtraInfo();

    void setPoints(List<LocationInfo> points);

    List<LocationInfo> getPoints();

    void setWidth(int width);

    float getWidth();

    void setColor(int color);

    int getColor();

    float getZIndex();

    void setZIndex(float zIndex);

    boolean isDottedLine();

    void setDottedLine(boolean dottedLine);
}
