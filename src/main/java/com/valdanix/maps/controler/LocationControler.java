/*
 * Wraps one IMapControler implementation chosen at run time and forwards lifecycle and location
 * calls to it. Provider classes are loaded by name through reflection. A provider that fails to
 * load is only logged and leaves the field null, and the constructors then throw
 * NullPointerException. Each constructor taking a Context calls init on the provider before
 * setting any default location type. The static isAmap flag records the last choice made by the
 * boolean constructors and is shared by all instances.
 */
package com.valdanix.maps.controler;

import android.content.Context;
import android.util.Log;

import com.valdanix.maps.bean.LocateType;
import com.valdanix.maps.bean.MapType;
import com.valdanix.maps.imap.IMapControler;
import com.valdanix.maps.listener.OnNewLocationListener;

/**
 * 地图管理器
 */
public class LocationControler
{
    /**
     * Only the two constructors taking a boolean write this; the MapType constructor leaves it as
     * it was.
     */
    public static boolean isAmap;

    /**
     * 直接利用init来调用百度，适合只有百度的情况
     * @param context
     */
    public static void init(Context context)
    {
        try
        {
            Class<?> cls = Class.forName("com.valdanix.maps.baidu.BaiduMapControler");
            IMapControler iMapControler = (IMapControler) cls.newInstance();
            iMapControler.init(context);
        }
        catch (ClassNotFoundException e)
        {
            Log.e("tag", "未导入百度封装包");
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

    }
    
    private LocationControler()
    {
    }

    /**
     * Uses the given provider as it is and does not call its init, unlike the constructors taking
     * a Context.
     */
    public LocationControler(IMapControler iMapControler)
    {
        this.controler = iMapControler;
        if (controler == null)
            throw new NullPointerException();
    }

    /**
     * Every forwarding method dereferences this without a check; the public constructors ensure it
     * is non-null.
     */
    private IMapControler controler;

    /**
     * isAmap true selects AMap and false selects Baidu; no default location type is set here.
     */
    public LocationControler(Context context, boolean isAmap)
    {
        super();
        LocationControler.isAmap = isAmap;
        if (!isAmap)
        {
            if (controler == null)
                createBaiduController();
        }
        else if (controler == null)
        {
            createAmapController();
        }
        if (controler == null)
            throw new NullPointerException();
        controler.init(context);
    }
    
    
    /**
     * A null mapType makes the switch throw NullPointerException before any provider is created.
     */
    public LocationControler(Context context, LocateType defaultType, MapType mapType)
    {
        super();
        switch (mapType)
        {
            case Baidu:
                if (controler == null)
                    createBaiduController();
                break;
            case AMap:
                if (controler == null)
                {
                    createAmapController();
                }
                break;
            case TianDiTu:
                if (controler == null)
                {
                    createTiandituController();
                }
                break;

            default:
                break;
        }
        
        if (controler == null)
            throw new NullPointerException();
        controler.init(context);
        controler.setDefauletLocationType(defaultType);
    }
    
    public LocationControler(Context context, LocateType defaultType, boolean isAmap)
    {
        super();
        LocationControler.isAmap = isAmap;
        if (!isAmap)
        {
            if (controler == null)
                createBaiduController();
        }
        else if (controler == null)
        {
            createAmapController();
        }
        
        if (controler == null)
            throw new NullPointerException();
        controler.init(context);
        controler.setDefauletLocationType(defaultType);
    }

    public LocateType getDefauletLocationType()
    {
        return controler.getDefauletLocationType();
    }

    public void setDefauletLocationType(LocateType type)
    {
        controler.setDefauletLocationType(type);
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. A class that loads but does
     * not implement IMapControler raises ClassCastException, which is not caught here.
     */
    private void createTiandituController()
    {
        try
        {
            Class<?> cls = Class.forName("com.valdanix.maps.tianditu.TiandituMapController");
            controler = (IMapControler) cls.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            Log.e("tag", "未导入天地图封装包");
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Same pattern as createTiandituController, for the Baidu class; on any caught failure
     * controler stays null.
     */
    private void createBaiduController()
    {
        try
        {
            Class<?> cls = Class.forName("com.valdanix.maps.baidu.BaiduMapControler");
            controler = (IMapControler) cls.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            Log.e("tag", "未导入百度封装包");
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for AMap, except that a missing class here also prints the stack trace besides
     * logging.
     */
    private void createAmapController()
    {
        try
        {
            Class<?> cls = Class.forName("com.valdanix.maps.amap.AMapControler");
            controler = (IMapControler) cls.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            Log.e("tag", "AMapControler未导入高德封装包");
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 用百度地图的有需要用
     */
    public void onResume()
    {
        controler.onResume();
    }

    /**
     * 用百度地图的有需要用
     */
    public void onPause()
    {
        controler.onPause();
    }



    /**
     * 用百度地图的有需要用
     */
    public void onDestory()
    {
        controler.onDestory();
    }
    
    public void setOnLocationListener(OnNewLocationListener listener)
    {
        controler.setOnLocationListener(listener);
    }

    /**
     * second is passed on unchanged, so its meaning is set by the provider implementation.
     */
    public void startLocation(int second, OnNewLocationListener onRefreshDetailViewListener)
    {
        controler.startLocation(second, onRefreshDetailViewListener);
    }

    public void reLocation()
    {
        controler.reLocation();
    }
}
