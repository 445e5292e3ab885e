/*
 * Adapts a Baidu map Polyline to the IMapPolyLine interface by forwarding each call to the wrapped
 * object. Point lists are converted between LocationInfo and Baidu LatLng through
 * LocationTransUtils. setModel must run first, since every other method dereferences the field it
 * sets.
 */
package com.valdanix.maps.baidu.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.Polyline;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapPolyLine;

import java.util.List;

public class BaiduMapPolyLine implements IMapPolyLine {
	
	/**
	 * Wrapped Baidu overlay, which is null until setModel runs, so any other call before then
	 * throws NullPointerException.
	 */
	Polyline polyline;

	@Override
	public void setModel(Object model) {
		// The cast throws ClassCastException if the model is not a Baidu Polyline.
		polyline=(Polyline)model;
	}

	@Override
	public Polyline getModel() {
		return polyline;
	}

	@Override
	public void remove() {
		polyline.remove();
	}

	@Override
	public void setVisible(boolean visible) {
		polyline.setVisible(visible);
	}

	@Override
	public boolean isVisible() {
		return polyline.isVisible();
	}

	@Override
	public void setExtraInfo(Bundle bundle) {
		polyline.setExtraInfo(bundle);
	}

	@Override
	public Bundle getExtraInfo() {
		return polyline.getExtraInfo();
	}

	@Override
	public void setPoints(List<LocationInfo> points) {
		polyline.setPoints(LocationTransUtils.getBaiduLatlngs(points));
	}

	@Override
	public List<LocationInfo> getPoints() {
		return LocationTransUtils.getLocationInfoOfBaidu(polyline.getPoints());
	}

	@Override
	public void setWidth(int width) {
		polyline.setWidth(width);
	}

	@Override
	public float getWidth() {
		return polyline.getWidth();
	}

	@Override
	public void setColor(int color) {
		polyline.setColor(color);
	}

	@Override
	public int getColor() {
		return polyline.getColor();
	}

	@Override
	public float getZIndex() {
		return polyline.getZIndex();
	}

	@Override
	public void setZIndex(float zIndex) {
		// The int cast drops the fraction, so a z-index of 2.7 is stored as 2.
		polyline.setZIndex((int)zIndex);
	}

	@Override
	public boolean isDottedLine() {
		return polyline.isDottedLine();
	}

	@Override
	public void setDottedLine(boolean dottedLine) {
		polyline.setDottedLine(dottedLine);
	}

}
