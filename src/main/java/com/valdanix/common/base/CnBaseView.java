/*
 * Base compound view laid out vertically. The constructor calls initParams with the XML
 * attributes, then inflates getContentViewId() into this view and passes the view to initView.
 */
package com.valdanix.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 组合控件基类：先读属性，再把 getContentViewId() 的布局加进自己
 */
public abstract class CnBaseView extends LinearLayout {

    public CnBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initParams(attrs);
        // These run from the superclass constructor, before a subclass's own field initializers.
        initView(inflate(context, getContentViewId(), this));
    }

    protected abstract int getContentViewId();

    /**
     * @param view 加入了内容布局的本控件
     */
    protected void initView(View view) {
    }

    public void initParams(AttributeSet attrs) {
    }
}
