/*
 * Stores a label's position and text through IMapTextOptions, and build makes a Baidu TextOptions
 * at that position after LocationTransUtils converts it. Font size, colors and other text settings
 * are not set, so TextOptions keeps its own defaults.
 */
package com.valdanix.maps.baidu.options;

import android.content.Context;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.valdanix.maps.baidu.util.LocationTransUtils;
import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapTextOptions;

public class BaiduTextOptions implements IMapTextOptions
{
    private LocationInfo position;
    /**
     * The text has no getter here; only the position can be read back.
     */
    private String text;

    public OverlayOptions build(Context context)
    {
        return new TextOptions().position(LocationTransUtils.getBaiduLatlng(position)).text(text);
    }

    @Override
    public void position(LocationInfo position)
    {
        this.position = position;
    }

    @Override
    public LocationInfo getPosition()
    {
        return position;
    }

    @Override
    public void text(String text)
    {
        this.text = text;
    }
}
