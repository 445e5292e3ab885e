/*
 * Builds provider-specific marker options behind the IMapMarkerOptions interface. A constructor
 * loads the Baidu, AMap or Tianditu implementation by reflection from its class name. The fluent
 * setters forward each value to that instance and return this, so calls chain, and build() hands
 * back that same instance. The getters read back from it too, and nothing is copied, so values set
 * after build() still reach the returned object. A class that fails to load is only logged, and
 * the constructor then throws a NullPointerException.
 */
package com.valdanix.maps.controler;

import android.content.Context;
import android.util.Log;

import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.bean.MapType;
import com.valdanix.maps.imap.IMapMarkerOptions;

import java.util.List;

/*
设置marker的控制类
* */
public class MarkerOptionsControler {

    /**
     * Provider-specific options that every method forwards to. Both public constructors throw
     * unless this is set, so it is never null once one of them returns.
     */
    IMapMarkerOptions options;

    Context mContext;

    /**
     * Holds the controller made most recently by either Builer method. Each call replaces it, so
     * it only ever refers to the latest one.
     */
    static MarkerOptionsControler controler;

    /**
     * Takes the map type from MapControler.mapType at the moment of the call, so whatever provider
     * that field names then decides which implementation is loaded.
     */
    public static MarkerOptionsControler Builer(Context context) {
        controler = new MarkerOptionsControler(context, MapControler.mapType);
        return controler;
    }

    public static MarkerOptionsControler Builer(Context context, MapType type) {
        controler = new MarkerOptionsControler(context, type);
        return controler;
    }

    /**
     * Private, so outside code cannot get an instance whose options were never loaded.
     */
    private MarkerOptionsControler() {

    }

    /**
     * true loads the AMap implementation and false the Baidu one. This form has no Tianditu path.
     */
    public MarkerOptionsControler(Context context, boolean useAMap) {
        this.mContext = context;

        if (!useAMap) {
            try {
                // newInstance() needs an accessible no-argument constructor on the named class.
                // Looking the class up by name means this code holds no compile-time reference to
                // the provider package.
                options = (IMapMarkerOptions) Class.forName("com.valdanix.maps.baidu.options.BaiduMarkerOptions").newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.e("tag", "未导入百度封装包");
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                options = (IMapMarkerOptions) Class.forName("com.valdanix.maps.amap.options.AMapMarkerOptions").newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.e("tag", "AMapMarkerOptions未导入高德封装包");
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Each catch above only logs, so a failed load leaves options null and surfaces here as a
        // bare NullPointerException instead of the original exception.
        if (options == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Chooses the implementation from the map type. A type with no case falls to default, leaves
     * options null and so throws below.
     */
    public MarkerOptionsControler(Context context, MapType type) {
        this.mContext = context;
        switch (type) {
            case Baidu:
                try {
                    options = (IMapMarkerOptions) Class.forName("com.valdanix.maps.baidu.options.BaiduMarkerOptions").newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e("tag", "未导入百度封装包");
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case AMap:
                try {
                    options = (IMapMarkerOptions) Class.forName("com.valdanix.maps.amap.options.AMapMarkerOptions").newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e("tag", "AMapMarkerOptions未导入高德封装包");
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case TianDiTu:
                try {
                    options = (IMapMarkerOptions) Class.forName("com.valdanix.maps.tianditu.options.TiandituMarkerOptions").newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e("tag", "AMapMarkerOptions未导入天地图封装包");
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        if (options == null) {
            throw new NullPointerException();
        }
    }

    /**
     * 创建 IMapMarkerOptions
     *
     * @return 建立的IMapMarkerOptions
     */
    public IMapMarkerOptions build() {
        // Returns the live options object, not a copy, so later chained calls on this controller
        // still change what the caller holds.
        return options;
    }

    /**
     * 设置marker覆盖物位置坐标
     *
     * @param point 坐标点
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler position(LocationInfo point) {
        // Like every setter below, this forwards to options and returns this, e.g.
        // Builer(ctx).position(p).title(t).build() yields the options carrying p and t.
        options.position(point);
        return this;
    }

    /**
     * 设置是否可拖动
     *
     * @param draggable 是否可拖动
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler draggable(boolean draggable) {
        options.draggable(draggable);
        return this;
    }

    /**
     * 设置指示物出入地图动画显示
     *
     * @param isPerspective 是否开启出入地图动效
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler perspective(boolean isPerspective) {
        options.perspective(isPerspective);
        return this;
    }

    /**
     * 设置覆盖物标题，点击覆盖物后显示的信息之一
     *
     * @param title 覆盖物标题
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler title(String title) {
        options.title(title);
        return this;
    }

    /**
     * 设置覆盖物内容，点击覆盖物后显示的信息之一
     *
     * @param snippet 点击覆盖物后显示的文字信息，此信息会显示在地图气泡上的文字信息之一
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler snippet(String snippet) {
        options.snippet(snippet);
        return this;
    }

    /**
     * 设置覆盖物透明度
     *
     * @param alpha 覆盖物透明度，<code>0.0f</code>~<code>1.0f</code>
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler alpha(float alpha) {
        options.alpha(alpha);
        return this;
    }

    /**
     * 设置覆盖物图标旋转角度。
     *
     * @param rotate 旋转角度，单位：度
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler rotate(float rotate) {
        options.rotate(rotate);
        return this;
    }

    /**
     * 设置覆盖物的显示level
     *
     * @param zIndex 显示level
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler zIndex(int zIndex) {
        options.zIndex(zIndex);
        return this;
    }
    /**
     * 设置覆盖物的图标
     *
     * @param bd 覆盖物图标
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler icon(int bd) {
        // Takes one icon resource id. icons(List) takes several ids for a frame animation, with
        // period() setting the interval between frames.
        options.icon(bd);
        return this;
    }

    /**
     * 设置覆盖物的多个图标用于构造帧动画
     *
     * @param icons 覆盖物图标的数组
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler icons(List<Integer> icons) {
        options.icons(icons);
        return this;
    }


    /**
     * 设置覆盖物帧动画播放的时间间隔
     *
     * @param period 帧动画时间间隔
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler period(int period) {
        options.period(period);
        return this;
    }

    /**
     * 设置图片锚点
     *
     * @param anchorX X轴锚点
     * @param anchorY Y轴锚点
     * @return MarkerOptionsControler
     */
    public MarkerOptionsControler anchor(float anchorX, float anchorY) {
        options.anchor(anchorX, anchorY);
        return this;
    }

    /**
     * 获取覆盖物透明度
     *
     * @return 覆盖物透明度
     */
    public float getAlpha() {
        // Getters read straight from options, so they show whatever the chain has set so far.
        // Values never set come from the provider implementation.
        return options.getAlpha();
    }

    /**
     * 获取覆盖物的图标，
     *
     * @return 覆盖物图标的资源id
     */
    public int getIcon() {
        return options.getIcon();
    }

    /**
     * 获取覆盖物的多个图标
     *
     * @return 覆盖物图标的List
     */
    public List<Integer> getIcons() {
        return options.getIcons();
    }

    /**
     * 获取覆盖物帧动画播放的时间间隔
     *
     * @return time value
     */
    public int getPeriod() {
        return options.getPeriod();
    }

    /**
     * 获取覆盖物的地理坐标
     *
     * @return 覆盖物的地理坐标
     */
    public LocationInfo getPosition() {
        return options.getPosition();
    }

    /**
     * 获取旋转角度，单位：度
     *
     * @return 旋转角度
     */
    public float getRotate() {
        return options.getRotate();
    }

    /**
     * 获取覆盖物的显示level
     *
     * @return 覆盖物的显示level
     */
    public float getZIndex() {
        return options.getZIndex();
    }

    /**
     * 获取覆盖物X轴锚点位置坐标
     *
     * @return X轴锚点位置坐标
     */
    public float getAnchorX() {
        return options.getAnchorX();
    }

    /**
     * 获取覆盖物Y轴锚点位置坐标
     *
     * @return Y轴锚点位置坐标
     */
    public float getAnchorY() {
        return options.getAnchorY();
    }

}
