/*
 * A compound view that shows a menu title above a CustomGridView and keeps a list of MenuInfo
 * entries. Its menu code, its title and two database-control switches are read from XML attributes
 * in initParams. notifyDataSetChanged pushes the stored title into the title TextView, and the
 * constructor calls it once so the attribute title is applied.
 */
package com.valdanix.common.view.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valdanix.common.base.CnBaseView;
import com.valdanix.common.library.R;
import com.valdanix.common.view.CustomGridView;
import com.valdanix.common.view.base.UpdateViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 目前Menu 有以下的开关需要控制
 *
 * Menu 是控制指定角色能不能看到 菜单的名称布局
 *
 * ViewByCodeDb    是控制指定角色能不能看到 菜单里面的 View 可见性
 *
 * 默认 ViewByCodeDb 为关闭
 */
public class MenuView extends CnBaseView implements UpdateViewLayout {

    private TextView cn_tv_menu_name;// menu 名称

    private CustomGridView cn_custom_grid_view; // 所有子 View 的父 View

    private String mMenuCode;

    /**
     * menu 的名称
     */
    private String menuName;

    /**
     * 菜单项列表
     */
    private List<MenuInfo> mMenuInfoList = new ArrayList<>();

    private boolean isControlViewByCodeInDb;

    private boolean isControlMenuInDb;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setMenuName null-checks the TextView, so this call only stores the title if initView has
        // not yet found the view.
        notifyDataSetChanged();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.cn_base_menu_view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        cn_tv_menu_name = (TextView) findViewById(R.id.cn_tv_menu_name);
        cn_custom_grid_view = (CustomGridView) findViewById(R.id.cn_custom_grid_view);
    }

    @Override
    public void initParams(AttributeSet attributeSet) {
        super.initParams(attributeSet);
        // Both switches default to false when the attribute is absent, and the TypedArray is
        // recycled once every value is copied into fields.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.MenuView);
        mMenuCode = typedArray.getString(R.styleable.MenuView_menuCode);
        menuName = typedArray.getString(R.styleable.MenuView_menuName);
        isControlViewByCodeInDb = typedArray.getBoolean(R.styleable.MenuView_menu_control_view_by_code_in_db, false);
        isControlMenuInDb = typedArray.getBoolean(R.styleable.MenuView_menu_control_menu_in_db, false);
        typedArray.recycle();
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
        // Until initView has found the TextView, only the field changes; the text appears on a
        // later setMenuName or notifyDataSetChanged.
        if (cn_tv_menu_name != null) {
            cn_tv_menu_name.setText(menuName);
        }
    }

    public String getMenuName(String menuName) {
        return this.menuName;
    }

    /**
     * @param imgId 菜单左边的图片
     * @param code 菜单的code
     * @param labelName 菜单的名称
     */
    private MenuInfo addMenu(int imgId, String code, String labelName, int order) {
        MenuInfo menuInfo = new MenuInfo(imgId, code, labelName, order);
        // With isControlMenuInDb on, the entry is still built and returned but is not added to
        // mMenuInfoList.
        if (!isControlMenuInDb) {
            mMenuInfoList.add(menuInfo);
        }
        return menuInfo;
    }

    @Override
    public void notifyDataSetChanged() {
        setMenuName(menuName);
        boolean isControlMenuInDb = this.isControlMenuInDb;
        boolean isControlViewByCodeInDb = this.isControlViewByCodeInDb;
    }

}
