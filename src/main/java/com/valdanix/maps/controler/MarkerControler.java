package com.valdanix.maps.controler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valdanix.maps.bean.LocationInfo;
import com.valdanix.maps.imap.IMapMarker;
import com.valdanix.maps.listener.OnNewInfoWindowClickListener;

import java.io.Serializable;
import java.util.List;

/*marker控制类*/
public class MarkerControler implements Serializable {

    /**
     * Every method forwards to the wrapped IMapMarker and no marker state is kept here, so value
     * ranges and null handling are whatever that backend applies. Keep this UID unchanged while
     * the serialized form must stay compatible.
     */
    private static final long serialVersionUID = -6450137094319524226L;
    Context context;
    IMapMarker controler;
    /**
     * Leaves controler null, so any forwarding method called on such an instance throws
     * NullPointerException.
     */
    private MarkerControler() {
    }
    /**
     * A null argument is accepted here and fails only at the first forwarded call.
     */
    public MarkerControler(IMapMarker controler) {
        this.controler = controler;
    }

    /**
     * 获取标注旋转角度。
     * @return 角度值。单位：度
     */
    public float getRotate() {
        return controler.getRotate();
    }
    /**
     * 设置覆盖物图标旋转角度。
     *
     * @param rotate 旋转角度，单位：度
     */
    public void setRotate(float rotate) {
        controler.setRotate(rotate);
    }
    /**
     * 获取覆盖物的透明度
     *
     * @return 透明度，取值范围0.0f-1.0f
     */
    public float getAlpha() {
        return controler.getAlpha();
    }
    /**
     * 设置覆盖物透明度
     *
     * @param alpha 覆盖物透明度，<code>0.0f</code>~<code>1.0f</code>
     */
    public void setAlpha(float alpha) {
        controler.setAlpha(alpha);
    }
    /**
     * 获取额外信息
     */
    public Bundle getExtraInfo() {
        return controler.getExtraInfo();
    }
    /**
     * 设置额外信息
     */
    public void setExtraInfo(Bundle extraInfo) {
        controler.setExtraInfo(extraInfo);
    }
    /**
     * 获取覆盖物的图标
     *
     * @return 覆盖物图标的资源id
     */
    public int getIcon() {
        return controler.getIcon();
    }
    /**
     * 设置覆盖物的图标，添加单张图标时使用
     *
     * @param icon 覆盖物图标的资源id
     */
    public void setIcon(Integer icon) {
        // Takes a boxed Integer, so a null is passed through unchanged rather than rejected here.
        controler.setIcon(icon);
    }
    /**
     * 获取覆盖物的图标List ，添加动画覆盖物时使用
     *
     * @return List
     */
    public List<Integer> getIcons() {
        return controler.getIcons();
    }
    /**
     * 设置覆盖物的图标List ，添加动画覆盖物时使用
     *
     * @param icons 覆盖物List
     */
    public void setIcons(List<Integer> icons) {
        controler.setIcons(icons);
    }
    /**
     * 获取覆盖物的地理坐标
     *
     * @return 覆盖物当前的位置坐标
     */
    public LocationInfo getPosition() {
        return controler.getPosition();
    }
    /**
     * 设置覆盖物的地理坐标
     *
     * @param position 覆盖物当前的位置坐标
     */
    public void setPosition(LocationInfo position) {
        controler.setPosition(position);
    }
    /**
     * 获取覆盖物标题，点击覆盖物后显示的信息之一
     *
     * @return 覆盖物标题
     */
    public String getTitle() {
        return controler.getTitle();
    }
    /**
     * 设置覆盖物标题，点击覆盖物后显示的信息之一
     *
     * @param title 点击覆盖物后显示的文字信息，此信息会显示在地图气泡上的文字信息之一
     */
    public void setTitle(String title) {
        controler.setTitle(title);
    }
    /**
     * 判断是否是可见覆盖物
     *
     * @return boolean 是否可见
     */
    public boolean isVisible() {
        return controler.isVisible();
    }


    /**
     * 控制覆盖物的可见属性
     *
     * @param flag 设置的可见属性
     */
    public void setVisible(boolean flag) {
        controler.setVisible(flag);
    }
    /**
     * 移除标注
     */
    public void remove() {
        // After removal this wrapper still holds the same backend marker and keeps forwarding
        // calls to it.
        controler.remove();
    }
    /**
     * 是否可拖拽
     *
     * @return 覆盖物是否可拖拽
     */
    public boolean isDraggable() {
        return controler.isDraggable();
    }
    /**
     * 设置marker是否可拖拽
     *
     * @param flag 设置的可拖拽属性
     */
    public void setDraggable(boolean flag) {
        controler.setDraggable(flag);
    }
    /**
     * 在覆盖物重叠时，显示在最上层
     */
    public void setToTop() {
        controler.setToTop();
    }
    /**
     * 设置指示物出入地图动画显示
     *
     * @param perspective 是否开启指示物出入地图的动效
     */
    public void setPerspective(boolean perspective) {
        controler.setPerspective(perspective);
    }

    /**
     * 获取指示物出入地图动画显示
     *
     * @return 是否开启覆盖物出入地图的动效
     */
    public boolean isPerspective() {
        return controler.isPerspective();
    }
    /**
     * 设置执行单张图片翻转成动画需要的time量
     *
     * @param period 执行单张图片翻转成动画需要的time量
     */
    public void setPeriod(int period) {
        // The period is passed through unchanged, and its time unit is set by the backend.
        controler.setPeriod(period);
    }
    /**
     * 获取执行单张图片翻转成动画需要的time量
     *
     * @return 执行单张图片翻转成动画需要的time量
     */
    public int getPeriod() {
        return controler.getPeriod();
    }


    /**
     * 获取覆盖物的内容，点击覆盖物后显示的信息之一
     *
     * @return 覆盖物内容
     */
    public String getSnippet() {
        return controler.getSnippet();
    }
    /**
     * 设置覆盖物的内容，点击覆盖物后显示的信息之一
     *
     * @param snippet 点击覆盖物后显示的文字信息，此信息会显示在地图气泡上的文字信息之一
     */
    public void setSnippet(String snippet) {
        controler.setSnippet(snippet);
    }
    /**
     * 显示InfoWindow的信息,adapter方式显示
     *
     * @param context 当前的Context
     * @param adapter 提供的适配器
     */
    public void showInfoWindow(Context context,Object adapter) {
        // The adapter is typed Object so this wrapper depends on no single map SDK. The backend
        // decides which adapter type it accepts.
        controler.showInfoWindow(context,adapter);
    }
    /**
     * 显示InfoWindow的信息,adapter方式显示
     *
     * @param context 当前的Context
     * @param adapter 提供的适配器
     * @param listener 监听
     */
    public void showInfoWindow(Context context,Object adapter,OnNewInfoWindowClickListener listener) {
        controler.showInfoWindow(context,adapter,listener);
    }
    /**
     * 显示InfoWindow的信息,view方式显示
     *
     * @param bd 提供的适配器
     * @param view 显示的View
     * @param listener 监听
     */
    public void showInfoWindow(Object bd,View view,OnNewInfoWindowClickListener listener) {
        // Here the View is supplied directly, and bd is again an SDK-specific object passed
        // through untouched.
        controler.showInfoWindow(bd,view,listener);
    }

    /**
     * 关闭InfoWindow
     *
     * @param bd 提供的适配器
     */
    public void hideInfoWindow(Object bd) {
        // Passes bd through unchanged and does not check it against the object given to
        // showInfoWindow.
        controler.hideInfoWindow(bd);
    }
    /**
     * 获取infowindow 是否可用
     */
    public boolean isInfoWindowEnable() {
        return controler.isInfoWindowEnable();
    }
    /**
     * 获取 infowindow 是否正在显示
     */
    public boolean isInfoWindowShown() {
        return controler.isInfoWindowShown();
    }
    /**
     * 设置infowindow 是否可用
     */
    public void setInfoWindowEnable(boolean enable) {
        controler.setInfoWindowEnable(enable);
    }

}
