/*
 * Base fragment that keeps the attached context in mContext from onAttach onward and adds a
 * shortcut for starting an activity by class with a bundle of extras.
 */
package com.valdanix.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类，mContext 从 onAttach 起可用
 */
public class CnBaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // Needs the fragment to be attached first, because mContext is set only in onAttach.
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
