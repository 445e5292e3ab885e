/*
 * Marker settings that a backend builds a marker from, handed over by MapControler.addMarker. The
 * setters return void, so calls cannot be chained, and the getters let a backend read the values
 * back.
 */
package com.valdanix.maps.imap;

import com.valdanix.maps.bean.LocationInfo;

import java.util.List;

/**
 * Marker options of one backend, filled through MarkerOptionsControler.
 */
public interface IMapMarkerOptions {

    void position(LocationInfo point);

    void draggable(boolean draggable);

    void perspective(boolean perspective);

    void title(String title);

    void snippet(String snippet);

    void alpha(float alpha);

    void rotate(float rotate);

    void zIndex(int zIndex);

    /**
     * @param resId drawable resource id
     */
    void icon(int resId);

    /**
     * List form of icon, read back by getIcons, beside the single id of getIcon.
     */
    void icons(List<Integer> resIds);

    void period(int period);

    void anchor(float anchorX, float anchorY);

    float getAlpha();

    int getIcon();

    List<Integer> getIcons();

    int getPeriod();

    LocationInfo getPosition();

    float getRotate();

    float getZIndex();

    float getAnchorX();

    float getAnchorY();
}
