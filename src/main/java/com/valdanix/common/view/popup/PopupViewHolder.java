/*
 * Builds a popup's list view and keeps its single selection. getPopupView must run first, since it
 * creates the adapter that every other method uses; PopupWindowView does this as soon as its
 * parameters are set. initData clears all flags, nests items in the second style, loads the
 * adapter and selects item 0. Clicks and the position setters then move the selection, report it
 * to both kinds of listener and refresh the rows. Only a click also runs the supplied runnable,
 * which the window view uses to dismiss itself.
 */
package com.valdanix.common.view.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdanix.common.library.R;
import com.valdanix.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupViewHolder {

    /**
     * Selected adapter index, -1 until data is loaded; each item's popupCheck flag mirrors it.
     */
    private int mCurrentPosition = -1;
    private PopupParameter mPopupParameter;
    private View mPopupView;
    private CnPopupAdapter mCnPopupAdapter;
    private CnPopupAdapter mCnChildPopupAdapter;
    private Runnable mClickRunnable;

    public PopupViewHolder(PopupParameter mParameter, Runnable runnable) {
        this.mPopupParameter = mParameter;
        this.mClickRunnable = runnable;
    }

    /**
     * 获取UI界面
     */
    View getPopupView() {
        // Built once; later calls return the cached view.
        if (null == mPopupView) {
            mCnPopupAdapter = new CnPopupAdapter(mPopupParameter.mContext);
            View view = null;
            // Both styles inflate the same layout and use the same listener; the style only
            // changes how initData arranges the data.
            if (mPopupParameter.mShowStyle == PopupParameter.SHOW_MODEL_STYLE_SECOND) {
                view = View.inflate(mPopupParameter.mContext, R.layout.cn_custom_popup_single_view, null);
                ListView mFirstListView = view.findViewById(R.id.cn_lv_pop_list);
                mFirstListView.setAdapter(mCnPopupAdapter);
                mFirstListView.setOnItemClickListener(mOnItemClickListener);
            } else {
                view = View.inflate(mPopupParameter.mContext, R.layout.cn_custom_popup_single_view, null);
                ListView mFirstListView = view.findViewById(R.id.cn_lv_pop_list);
                mFirstListView.setAdapter(mCnPopupAdapter);
                mFirstListView.setOnItemClickListener(mOnItemClickListener);
            }
            mPopupView = view;
        }
        return mPopupView;
    }
    public void initData() {
        // Clearing every flag first leaves only the first item checked after loading.
        mCurrentPosition = -1;

        for (PopupBaseInfo data : mPopupParameter.mDataList) {
            data.initBaseData();
            data.popupCheck = false;
        }

        dataMarshalling();

        mCnPopupAdapter.addAllData(mPopupParameter.mDataList);
        // An empty list keeps the position at -1 and fires no callback; otherwise item 0 is
        // reported with isInit true.
        if (mPopupParameter.mDataList.size() > 0) {
            mCurrentPosition = 0;
            mPopupParameter.mDataList.get(mCurrentPosition).popupCheck = true;
            if (mPopupParameter.callback != null){
                mPopupParameter.callback.onClick(mPopupParameter.mRequestCode, true, mCurrentPosition, mCnPopupAdapter.getItem(mCurrentPosition), mCnPopupAdapter.getItem(mCurrentPosition).popupContent);
            }
            if (mPopupParameter.callSimpleBack != null){
                mPopupParameter.callSimpleBack.onClick(true, mCurrentPosition, mCnPopupAdapter.getItem(mCurrentPosition), mCnPopupAdapter.getItem(mCurrentPosition).popupContent);
            }

        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            // The old item is unchecked before the index moves, so at most one row stays checked.
            if (mCnPopupAdapter.getItem(mCurrentPosition) != null){
                mCnPopupAdapter.getItem(mCurrentPosition).popupCheck = false;
            }
            mCurrentPosition = index;
            mCnPopupAdapter.getItem(mCurrentPosition).popupCheck = true;
            mCnPopupAdapter.notifyDataSetChanged();
            if (mPopupParameter.callback != null){
                mPopupParameter.callback.onClick(mPopupParameter.mRequestCode, false, index, mCnPopupAdapter.getItem(index), mCnPopupAdapter.getItem(index).popupContent);
            }
            if (mPopupParameter.callSimpleBack != null){
                mPopupParameter.callSimpleBack.onClick(false, index, mCnPopupAdapter.getItem(index), mCnPopupAdapter.getItem(index).popupContent);
            }

            // Runs after both listeners, so they see the choice before PopupWindowView's runnable
            // dismisses the window.
            if (null != mClickRunnable){
                mClickRunnable.run();
            }
        }
    };

    private void dataMarshalling(){
        if (mPopupParameter.mShowStyle == PopupParameter.SHOW_MODEL_STYLE_SECOND){
            List<PopupBaseInfo> parentList = new ArrayList<>();
            List<PopupBaseInfo> tempList = new ArrayList<>();
            // The walk starts at level 0 with no parent; its root list replaces mDataList, so only
            // top-level items are shown.
            childDataMarshalling(parentList, tempList, null, 0);
            mPopupParameter.mDataList = parentList;
        }
    }

    /**
     * 按父子关系整理数据，子项挂到父项的mChildList中
     */
    private void childDataMarshalling(List<PopupBaseInfo> parentList, List<PopupBaseInfo> mList, PopupBaseInfo data, int outLevel){
        // Each level scans the whole list, and mList, checked through PopupBaseInfo.equals, keeps
        // an item from being placed twice. A child nests only if it is still unplaced when its
        // parent is walked. For example, [A(id 1), B(parent 1)] gives roots [A] with B under A.
        // With [B, A], B is placed as a root first, so A finds it taken and both stay roots.
        for (int i = 0; i < mPopupParameter.mDataList.size() ; i ++) {
            PopupBaseInfo data2 = mPopupParameter.mDataList.get(i);
            if (!mList.contains(data2)){
                if (outLevel == 0){
                    mList.add(data2);
                    childDataMarshalling(parentList, mList, data2, outLevel + 1);
                    parentList.add(data2);
                }else {
                    // Deeper levels nest an item under data only when both ids are non-empty and
                    // popupParentId equals data's popupId.
                    if (!StringUtils.isEmpty(data.popupId) && !StringUtils.isEmpty(data2.popupParentId)) {
                        if (data.popupId.equals(data2.popupParentId)) {
                            mList.add(data2);
                            data.mChildList.add(data2);
                            if (parentList.contains(data2)){
                                parentList.remove(data2);
                            }
                            childDataMarshalling(parentList, mList, data2, outLevel + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects by code like a click and reports isInit false, but never dismisses; an index for
     * which the adapter returns null is ignored.
     */
    public void setPosition(int index) {
        PopupBaseInfo mPopupBaseInfo = mCnPopupAdapter.getItem(index);
        if (mPopupBaseInfo != null){
            if (mCnPopupAdapter.getItem(mCurrentPosition) != null){
                mCnPopupAdapter.getItem(mCurrentPosition).popupCheck = false;
            }
            mCurrentPosition = index;
            mPopupBaseInfo.popupCheck = true;
            if (mPopupParameter.callback != null){
                mPopupParameter.callback.onClick(mPopupParameter.mRequestCode, false, mCurrentPosition, mCnPopupAdapter.getItem(mCurrentPosition), mCnPopupAdapter.getItem(mCurrentPosition).popupContent);
            }
            if (mPopupParameter.callSimpleBack != null){
                mPopupParameter.callSimpleBack.onClick(false, mCurrentPosition, mCnPopupAdapter.getItem(mCurrentPosition), mCnPopupAdapter.getItem(mCurrentPosition).popupContent);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Same as setPosition, except both listeners receive isInit true to mark a preset choice.
     */
    public void setInitPosition(int index) {
        PopupBaseInfo mPopupBaseInfo = mCnPopupAdapter.getItem(index);
        if (mPopupBaseInfo != null){
            if (mCnPopupAdapter.getItem(mCurrentPosition) != null){
                mCnPopupAdapter.getItem(mCurrentPosition).popupCheck = false;
            }
            mCurrentPosition = index;
            mPopupBaseInfo.popupCheck = true;
            if (mPopupParameter.callback != null){
                mPopupParameter.callback.onClick(mPopupParameter.mRequestCode, true, mCurrentPosition, mCnPopupAdapter.getItem(mCurrentPosition), mCnPopupAdapter.getItem(mCurrentPosition).popupContent);
            }
            if (mPopupParameter.callSimpleBack != null){
                mPopupParameter.callSimpleBack.onClick(true, mCurrentPosition, mCnPopupAdapter.getItem(mCurrentPosition), mCnPopupAdapter.getItem(mCurrentPosition).popupContent);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Before any data loads, this asks the adapter for index -1.
     */
    public PopupBaseInfo getCurrentData(){
        return mCnPopupAdapter.getItem(mCurrentPosition);
    }


    public void notifyDataSetChanged(){
        mCnPopupAdapter.notifyDataSetChanged();
    }
}
