/*
 * Adapts a Baidu map Text overlay to the IMapText interface by forwarding each property to the
 * wrapped object. Positions go in through LocationTransUtils and come back as a LocationInfo built
 * from the raw latitude and longitude. setModel must be called first, since every other method
 * uses the field it sets.
 */
package com.valdanix.maps.baidu.overlay;

import android.graphics.Typeface;
import android.os.Bundle;

import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapText;

public class BaiduMapText implements IMapText {
	
	/**
	 * Wrapped Baidu Text, which stays null until setModel assigns it.
	 */
	Text text;

	@Override
	public void setModel(Object model) {
		text=(Text)model;
	}

	@Override
	public Text getModel() {
		return text;
	}

	@Override
	public void remove() {
		text.remove();
	}

	@Override
	public void setVisible(boolean visible) {
		text.setVisible(visible);
	}

	@Override
	public boolean isVisible() {
		return text.isVisible();
	}

	@Override
	public void setExtraInfo(Bundle bundle) {
		text.setExtraInfo(bundle);
	}

	@Override
	public Bundle getExtraInfo() {
		return text.getExtraInfo();
	}

	@Override
	public float getZIndex() {
		return text.getZIndex();
	}

	@Override
	public void setZIndex(float zIndex) {
		// The int cast drops the fraction, so a z-index of 1.9 is stored as 1.
		text.setZIndex((int)zIndex);
	}

	@Override
	public void setPoint(LocationInfo point) {
		text.setPosition(LocationTransUtils.getBaiduLatlng(point));
	}

	@Override
	public LocationInfo getPoint() {
		// Copies the coordinates straight into a new LocationInfo without passing them through
		// LocationTransUtils.
		LatLng posi=text.getPosition();
		return new LocationInfo(posi.latitude, posi.longitude);
	}

	@Override
	public void setFontColor(int color) {
		text.setFontColor(color);
	}

	@Override
	public int getFontColor() {
		return text.getFontColor();
	}

	@Override
	public void setFontSize(int size) {
		text.setFontSize(size);
	}

	@Override
	public int getFontSize() {
		return text.getFontSize();
	}

	@Override
	public void setRotate(float rotate) {
		text.setRotate(rotate);
	}

	@Override
	public float getRotate() {
		return text.getRotate();
	}

	@Override
	public void setText(String text) {
		// The parameter shadows the field, so this.text is needed to reach the overlay.
		this.text.setText(text);
	}

	@Override
	public String getText() {
		return text.getText();
	}

	@Override
	public void setTypeface(Typeface typeface) {
		text.setTypeface(typeface);
	}

	@Override
	public Typeface getTypeface() {
		return text.getTypeface();
	}

	@Override
	public void setAlign(int alignX, int alignY) {
		// Alignment goes in as two ints and is read back by getAlignX and getAlignY as floats.
		text.setAlign(alignX, alignY);
	}

	@Override
	public float getAlignX() {
		return text.getAlignX();
	}

	@Override
	public float getAlignY() {
		return text.getAlignY();
	}

	@Override
	public int getBgColor() {
		return text.getBgColor();
	}

	@Override
	public void setBgColor(int bgColor) {
		text.setBgColor(bgColor);
	}

}
