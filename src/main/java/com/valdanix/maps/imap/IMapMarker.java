/*
 * Marker handle a backend returns from addMarker, which MapControler wraps in MarkerControler.
 * Setters change the marker already on the map. Info window calls take the backend's map as T, the
 * object that MapControler.getMap returns.
 */
package com.valdanix.maps.imap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.listener.OnNewInfoWindowClickListener;

import java.util.List;

/**
 * A marker on the map of one backend.
 *
 * @param <T> the backend's map type, which shows and hides info windows
 */
public interface IMapMarker<T> {

    /**
     * Attaches caller data, which getModel returns; the context is handed to the backend along
     * with it.
     */
    void setModel(Object model, Context context);

    Object getModel();

    float getRotate();

    void setRotate(float rotate);

    float getAlpha();

    void setAlpha(float alpha);

    Bundle getExtraInfo();

    void setExtraInfo(Bundle extraInfo);

    Integer getIcon();

    void setIcon(Integer resId);

    List<Integer> getIcons();

    void setIcons(List<Integer> resIds);

    LocationInfo getPosition();

    void setPosition(LocationInfo point);

    String getTitle();

    void setTitle(String title);

    boolean isVisible();

    void setVisible(boolean visible);

    void remove();

    boolean isDraggable();

    void setDraggable(boolean draggable);

    void setToTop();

    boolean isPerspective();

    void setPerspective(boolean perspective);

    int getPeriod();

    void setPeriod(int period);

    String getSnippet();

    void setSnippet(String snippet);

    void hideInfoWindow(T map);

    void showInfoWindow(Context context, T map);

    void showInfoWindow(Context context, T map, OnNewInfoWindowClickListener listener);

    /**
     * Overload that takes a caller-built view, where the other overloads take a context instead;
     * the listener hears taps on it.
     */
    void showInfoWindow(T map, View window, OnNewInfoWindowClickListener listener);

    boolean isInfoWindowEnable();

    void setInfoWindowEnable(boolean enable);

    boolean isInfoWindowShown();
}
