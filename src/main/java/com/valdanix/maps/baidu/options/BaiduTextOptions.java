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

    public OverlayOptions build(Context context)
    {
        return new TextOptions().position(LocationTransUtils.getBaiduLatlng(position));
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
}
