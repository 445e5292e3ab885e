/*
 * Web tab that loads a URL stored in shared preferences; the load happens the first time the
 * fragment is shown through onHiddenChanged.
 */
package com.valdanix.szhlw.resident.ui.main;

import com.valdanix.szhlw.resident.ui.base.BaseWebFragment;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

public class WebFragment extends BaseWebFragment {

    @Override
    protected void initWebData() {
        String youLiaoUrl = MySharePreferUtils.getYouLiaoUrl(getActivity());
        loadUrl(youLiaoUrl);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // isFirst makes the load happen only once; later shows keep the loaded page instead of
            // reloading.
            if (isFirst) {
                isFirst = false;
                initWebData();
            }
        }
    }

    boolean isFirst = true;
}
