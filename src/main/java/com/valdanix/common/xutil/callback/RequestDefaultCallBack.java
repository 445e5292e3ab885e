/*
 * Subclasses, such as the one in HttpSecondUtil, must still supply onSuccess and onError, and may
 * override onFinished to forward it.
 */
package com.valdanix.common.xutil.callback;

import org.xutils.common.Callback;

/**
 * xUtils 字符串回调，取消和结束默认不处理
 */
public abstract class RequestDefaultCallBack implements Callback.CommonCallback<String> {

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
