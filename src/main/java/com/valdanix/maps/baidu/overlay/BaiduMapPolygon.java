/*
 * Adapts a Baidu map Polygon to the IMapPolygon interface, forwarding most calls and converting
 * point lists through LocationTransUtils. Baidu keeps stroke width and colour together in one
 * Stroke, so the class caches both and rebuilds the Stroke whenever either changes. setModel must
 * be called before any other method.
 */
package com.valdanix.maps.baidu.overlay;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Stroke;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapPolygon;

import java.util.List;

public class BaiduMapPolygon implements IMapPolygon {
	
	Polygon polygon;
	/**
	 * Values used when a stroke is rebuilt. They are not read from the wrapped polygon, so the
	 * first stroke setter replaces its stroke using width 5 or black for the half that was not
	 * set.
	 */
	int width=5,strokeColor=Color.BLACK,fillColor=Color.TRANSPARENT;

	@Override
	public void setModel(Object model) {
		polygon=(Polygon)model;
	}

	@Override
	public Polygon getModel() {
		return polygon;
	}

	@Override
	public void remove() {
		polygon.remove();
	}

	@Override
	public void setVisible(boolean visible) {
		polygon.setVisible(visible);
	}

	@Override
	public boolean isVisible() {
		return polygon.isVisible();
	}

	@Override
	public void setExtraInfo(Bundle bundle) {
		polygon.setExtraInfo(bundle);
	}

	@Override
	public Bundle getExtraInfo() {
		return polygon.getExtraInfo();
	}

	@Override
	public void setPoints(List<LocationInfo> points) {
		polygon.setPoints(LocationTransUtils.getBaiduLatlngs(points));
	}

	@Override
	public List<LocationInfo> getPoints() {
		return LocationTransUtils.getLocationInfoOfBaidu(polygon.getPoints());
	}

	@Override
	public void setWidth(float strokeWidth) {
		// Fractional widths are truncated, so 3.9 becomes a Stroke of width 3 in the cached
		// colour.
		this.width=(int) strokeWidth;
		polygon.setStroke(new Stroke(width,strokeColor));
	}

	@Override
	public float getWidth() {
		return polygon.getStroke().strokeWidth;
	}

	@Override
	public void setStrokeColor(int color) {
		this.strokeColor=color;
		polygon.setStroke(new Stroke(width,strokeColor));
	}

	@Override
	public void setFillColor(int color) {
		polygon.setFillColor(color);
	}

	@Override
	public int getStrokeColor() {
		return polygon.getStroke().color;
	}

	@Override
	public int getFillColor() {
		return polygon.getFillColor();
	}

	@Override
	public float getZIndex() {
		return polygon.getZIndex();
	}

	@Override
	public void setZIndex(float zIndex) {
		polygon.setZIndex((int)zIndex);
	}

}
