/*
 * Action bar click callback whose three hooks are all empty, so subclasses override only the
 * buttons they handle.
 */
package com.valdanix.common.listener;

import android.view.View;

/**
 * @ClassName: CnActionBarListener
 * @Description: ActionBar监听
 */
public abstract class CnActionBarListener{

    public void clickLeft(View view) {}

    public void clickRight(View view) {}

    public void clickRight2(View view) {}
}
