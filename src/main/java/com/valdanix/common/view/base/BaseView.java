/*
 * Abstract holder that inflates a subclass-chosen layout once, in the constructor, and exposes the
 * root view.
 */
package com.valdanix.common.view.base;

import android.content.Context;
import android.view.View;

import com.valdanix.common.listener.IActivityOperationCallback;

public abstract class BaseView {

    private View mBaseView;

    private IActivityOperationCallback mCallback;

    public Context mContext;

    public BaseView(Context context) {
        mContext = context;
        // getViewById is called from this constructor before subclass fields are set, so it must
        // not rely on them.
        mBaseView = View.inflate(context, getViewById(), null);
    }

    public abstract int getViewById();

    public void setListener(IActivityOperationCallback listener) {
        this.mCallback = listener;
    }

    public View getView() {
        return mBaseView;
    }
}
