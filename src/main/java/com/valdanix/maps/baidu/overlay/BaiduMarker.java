/*
 * Adapts a Baidu map Marker to the IMapMarker interface, forwarding marker properties and
 * translating positions and icon resource IDs into Baidu types. It also builds the marker's info
 * window, taking the title from the marker and the snippet from a "_snippet" entry in its extra
 * Bundle. The showInfoWindow overloads chain from the context-only one, through view inflation, to
 * the one that wraps a View in a Baidu InfoWindow, and each checks the enable flag first. setModel
 * or the two-argument constructor must supply the Marker before other calls.
 */
package com.valdanix.maps.baidu.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.valdanix.maps.baidu.R;
import com.valdanix.maps.baidu.util.BaiduBitmapDiscriperUtils;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapMarker;
import com.valdanix.maps.listener.OnNewInfoWindowClickListener;

import java.io.Serializable;
import java.util.List;

@SuppressLint("InflateParams")
public class BaiduMarker implements IMapMarker<BaiduMap>, Serializable {

	private static final long serialVersionUID = -8005156441101138336L;

	String snippet,title;
	Marker marker;
	Context context;
	InfoWindow infoWindow;
	/**
	 * Resource IDs last passed to setIcons and setIcon, kept so the getters can return them;
	 * getIcon yields 0 before setIcon.
	 */
	List<Integer> icons;
	int icon;
	/**
	 * When false, every showInfoWindow overload returns at once; turning it off does not hide a
	 * window already shown.
	 */
	boolean infoWindowEndable=true;
	/**
	 * Changed only by this class's show and hide calls and the default click handler, so it does
	 * not track windows shown or hidden elsewhere.
	 */
	boolean infoWindowShown=false;

	public BaiduMarker() {}

	public BaiduMarker(Object model, Context context) {
		marker = (Marker) model;
	}

	@Override
	public void setModel(Object model, Context context) {
		marker = (Marker) model;
	}

	@Override
	public Marker getModel() {
		return marker;
	}

	@Override
	public float getRotate() {
		return marker.getRotate();
	}

	@Override
	public void setRotate(float rotate) {
		marker.setRotate(rotate);
	}

	@Override
	public float getAlpha() {
		return marker.getAlpha();
	}

	@Override
	public void setAlpha(float alpha) {
		marker.setAlpha(alpha);
	}

	@Override
	public Bundle getExtraInfo() {
		// Returns a fresh empty Bundle when the marker has none, so callers never get null. That
		// Bundle is not attached to the marker until it is passed to setExtraInfo.
		Bundle eb = marker.getExtraInfo();
		if (eb == null)
			eb = new Bundle();
		return eb;
	}

	@Override
	public void setExtraInfo(Bundle ebundle) {
		// Merges rather than replaces: with stored {a:1} and argument {b:2} the marker ends up
		// with {a:1, b:2}, and a key present in both takes the argument's value; a null argument
		// leaves the stored entries unchanged.
		Bundle eb = marker.getExtraInfo();
		if (eb == null) {
			eb = new Bundle();
		}
		if (ebundle != null) {
			eb.putAll(ebundle);
		}
		marker.setExtraInfo(eb);
	}

	@Override
	public Integer getIcon() {
		return icon;
	}

	@Override
	public void setIcon(Integer resId) {
		icon=resId;
		marker.setIcon(BaiduBitmapDiscriperUtils.getInstance().add(resId));
	}

	@Override
	public List<Integer> getIcons() {
		return icons;
	}

	@Override
	public void setIcons(List<Integer> resIds) {
		icons=resIds;
		marker.setIcons(BaiduBitmapDiscriperUtils.getInstance().addAll(resIds));
	}

	@Override
	public LocationInfo getPosition() {
		return LocationTransUtils.getLocationInfo(marker.getPosition());
	}

	@Override
	public void setPosition(LocationInfo point) {
		marker.setPosition(LocationTransUtils.getBaiduLatlng(point));
	}

	@Override
	public String getTitle() {
		// Reads the title back from the marker, so the cached value matches what showInfoWindow
		// will display.
		title=marker.getTitle();
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title=title;
		marker.setTitle(title);
	}

	@Override
	public boolean isVisible() {
		return marker.isVisible();
	}

	@Override
	public void setVisible(boolean visible) {
		marker.setVisible(visible);
	}

	@Override
	public void remove() {
		marker.remove();
	}

	@Override
	public boolean isDraggable() {
		return marker.isDraggable();
	}

	@Override
	public void setDraggable(boolean draggable) {
		marker.setDraggable(draggable);
	}

	@Override
	public void setToTop() {
		marker.setToTop();
	}

	@Override
	public boolean isPerspective() {
		return marker.isPerspective();
	}

	@Override
	public void setPerspective(boolean perspective) {
		marker.setPerspective(perspective);
	}

	@Override
	public int getPeriod() {
		return marker.getPeriod();
	}

	@Override
	public void setPeriod(int period) {
		marker.setPeriod(period);
	}

	@Override
	public String getSnippet() {
		return snippet;
	}

	@Override
	public void setSnippet(String snippet) {
		// Also stored in the "_snippet" extra, which is where showInfoWindow reads it.
		this.snippet=snippet;
		Bundle eb = new Bundle();
		eb.putString("_snippet", snippet);
		setExtraInfo(eb);
	}

	@Override
	public void hideInfoWindow(BaiduMap amap) {
		amap.hideInfoWindow();
		infoWindowShown= false;
	}

	@Override
	public void showInfoWindow(Context mcontext, BaiduMap amap) {
		if (!infoWindowEndable){
			return;
		}
		showInfoWindow(mcontext, amap, null);
	}

	@Override
	public void showInfoWindow(Context mcontext, BaiduMap amap, OnNewInfoWindowClickListener listener) {
		if (!infoWindowEndable){
			return;
		}
		// Inflated without a parent; the view is later turned into a bitmap by
		// BitmapDescriptorFactory.fromView.
		View infoWindow = LayoutInflater.from(mcontext).inflate(R.layout.baidu_info_window, null);
		TextView titleUi = (TextView)infoWindow.findViewById(R.id.title);
		title = marker.getTitle();
		if (title != null) {
			titleUi.setText(title);
			titleUi.setVisibility(View.VISIBLE);
		} else {
			titleUi.setText("");
			// GONE rather than INVISIBLE, so a missing title takes no space in the window; the
			// snippet below follows the same rule.
			titleUi.setVisibility(View.GONE);
		}
		TextView snippetUi = (TextView)infoWindow.findViewById(R.id.snippet);
		snippet=getExtraInfo().getString("_snippet");
		if (snippet != null) {
			snippetUi.setText(snippet);
			snippetUi.setVisibility(View.VISIBLE);
		} else {
			snippetUi.setText("");
			snippetUi.setVisibility(View.GONE);
		}
		showInfoWindow(amap, infoWindow, listener);
	}

	@Override
	public void showInfoWindow(final BaiduMap amap, View window, final OnNewInfoWindowClickListener listener) {
		if (!infoWindowEndable)return;
		// With a listener, a click only calls the listener and leaves the window open and
		// infoWindowShown true, so closing it is then up to the listener.
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(window), marker.getPosition(), -47, new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
				if (listener != null) {
					listener.InfoWindowClick();
				}else{
					// With no listener, a click closes the window and resets
					// infoWindowShown.
					amap.hideInfoWindow();
					infoWindowShown= false;
				}
			}
		});
		amap.showInfoWindow(infoWindow);
		infoWindowShown= true;
	}

	@Override
	public boolean isInfoWindowEnable() {
		return infoWindowEndable;
	}

	@Override
	public void setInfoWindowEnable(boolean infoWindowEndable) {
		this.infoWindowEndable = infoWindowEndable;
	}

	@Override
	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
