/*
 * Collects marker settings through the map-neutral IMapMarkerOptions setters and turns them into a
 * Baidu MarkerOptions in build. Each setter only stores a value, so the setters can be called in
 * any order before build, and the getters return the stored values. build converts the position to
 * a Baidu LatLng and takes its icons from BaiduBitmapDiscriperUtils. The extras bundle exists only
 * after snippet has been called; until then getExtraInfo returns null.
 */
package com.valdanix.maps.baidu.options;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.valdanix.maps.baidu.util.BaiduBitmapDiscriperUtils;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapMarkerOptions;

import java.util.List;

/**
 * Marker options for the Baidu map. The snippet travels in the extras under "_snippet", where
 * BaiduMarker's info window reads it.
 */
public class BaiduMarkerOptions implements IMapMarkerOptions
{
    private LocationInfo position;
    private boolean draggable;
    private boolean perspective;
    private String title;
    /**
     * Defaults are fully opaque, with no rotation, a z-index of 0, and an anchor of (0.5, 1),
     * which puts the bottom center of the icon on the position.
     */
    private float alpha = 1f;
    private float rotate;
    private int zIndex;
    /**
     * A drawable resource id; it stays 0 until icon is called.
     */
    private int icon;
    private List<Integer> icons;
    /**
     * The frame period is used only with an icon list, and is 20 unless period is called.
     */
    private int period = 20;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private Bundle extraInfo;

    /**
     * Icons come from the shared descriptor cache; a frame list, when set, replaces the single
     * icon.
     */
    public OverlayOptions build(Context context)
    {
        // Every stored setting except the icons and the extras goes into this chain; the extras
        // are read separately through getExtraInfo.
        MarkerOptions options = new MarkerOptions()
                .position(LocationTransUtils.getBaiduLatlng(position))
                .draggable(draggable)
                .perspective(perspective)
                .title(title)
                .alpha(alpha)
                .rotate(rotate)
                .zIndex(zIndex)
                .anchor(anchorX, anchorY);
        // Any non-null list wins, even an empty one, and the single icon is then ignored; period
        // applies only on this branch.
        if (icons != null)
        {
            options.icons(BaiduBitmapDiscriperUtils.getInstance().addAll(icons)).period(period);
        }
        else
        {
            // With no list, the single icon is used, and it is 0 if icon was never called.
            options.icon(BaiduBitmapDiscriperUtils.getInstance().add(icon));
        }
        return options;
    }

    public Bundle getExtraInfo()
    {
        return extraInfo;
    }

    @Override
    public void position(LocationInfo point)
    {
        position = point;
    }

    @Override
    public void draggable(boolean draggable)
    {
        this.draggable = draggable;
    }

    @Override
    public void perspective(boolean perspective)
    {
        this.perspective = perspective;
    }

    @Override
    public void title(String title)
    {
        this.title = title;
    }

    @Override
    public void snippet(String snippet)
    {
        // The bundle is created on the first snippet call; later calls overwrite the same key.
        if (extraInfo == null)
        {
            extraInfo = new Bundle();
        }
        extraInfo.putString("_snippet", snippet);
    }

    @Override
    public void alpha(float alpha)
    {
        this.alpha = alpha;
    }

    @Override
    public void rotate(float rotate)
    {
        this.rotate = rotate;
    }

    @Override
    public void zIndex(int zIndex)
    {
        this.zIndex = zIndex;
    }

    @Override
    public void icon(int resId)
    {
        icon = resId;
    }

    @Override
    public void icons(List<Integer> resIds)
    {
        icons = resIds;
    }

    @Override
    public void period(int period)
    {
        this.period = period;
    }

    @Override
    public void anchor(float anchorX, float anchorY)
    {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    @Override
    public float getAlpha()
    {
        return alpha;
    }

    @Override
    public int getIcon()
    {
        return icon;
    }

    @Override
    public List<Integer> getIcons()
    {
        return icons;
    }

    @Override
    public int getPeriod()
    {
        return period;
    }

    @Override
    public LocationInfo getPosition()
    {
        return position;
    }

    @Override
    public float getRotate()
    {
        return rotate;
    }

    @Override
    public float getZIndex()
    {
        // The int z-index is widened to float to match the interface.
        return zIndex;
    }

    @Override
    public float getAnchorX()
    {
        return anchorX;
    }

    @Override
    public float getAnchorY()
    {
        return anchorY;
    }
}
