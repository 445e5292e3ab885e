/*
 * Binds the gallery layout: an action bar with back and delete buttons over a
 * MultipleTouchViewPager backed by BasePhotoPageAdapter. setView must run before setData,
 * setImageModel or setPosition, because it assigns the bar, pager and adapter those methods use.
 * Back from the bar or from the adapter's callback goes to the listener's onBack. Delete asks for
 * confirmation, then reports and removes the current photo.
 */
package com.valdanix.common.view.photo;

import android.content.Context;
import android.view.View;

import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.factory.CnDialogFactory;
import com.valdanix.common.library.R;
import com.valdanix.common.listener.CnActionBarListener;
import com.valdanix.common.util.VorLog;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.common.view.MultipleTouchViewPager;
import com.valdanix.common.view.base.BasePhotoPageAdapter;
import com.valdanix.common.view.base.BaseViewHolder;
import com.valdanix.common.view.dialog.OnDialogClickListener;

import java.util.List;

public class PhotoGalleryViewHolder extends BaseViewHolder implements OnPageOperationCallback {

    private boolean isAddModel;
    private OnGalleryOperationListener mOnGalleryOperationListener;

    private Context mContext;

    //Title
    private CnActionBar mCnActionBar;
    //ViewPager
    private MultipleTouchViewPager mViewPager;
    private BasePhotoPageAdapter mBasePhotoPageAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.cn_gallery_popup_view;
    }

    @Override
    public void setData(List<PhotoModel> list) {
        mBasePhotoPageAdapter.addView(list);
    }

    @Override
    public void setListener(OnGalleryOperationListener listener) {
        this.mOnGalleryOperationListener = listener;
    }

    @Override
    public void setImageModel(boolean isAddModel) {
        this.isAddModel = isAddModel;
        // The right-hand delete button is visible only in add mode.
        mCnActionBar.setRightBtnVisibility(isAddModel);
    }

    @Override
    public void setPosition(int position) {
        mViewPager.setCurrentItem(position);
    }

    public void setView(Context context, View view) {
        this.mContext = context;
        mCnActionBar = (CnActionBar) view.findViewById(R.id.cn_cab_title_bar);
        mCnActionBar.setTitle("图片集");
        mCnActionBar.setRightText("删除");


        //加载ViewPager
        mViewPager = (MultipleTouchViewPager) view.findViewById(R.id.cn_vp_image);
        mBasePhotoPageAdapter = new BasePhotoPageAdapter(mContext, new Runnable() {
            @Override
            public void run() {
                // The adapter's callback reports back the same way as the left button, and does
                // nothing while no listener is set.
                if (mOnGalleryOperationListener != null) {
                    mOnGalleryOperationListener.onBack();
                }
            }
        });
        mViewPager.setAdapter(mBasePhotoPageAdapter);

        mCnActionBar.setListener(new CnActionBarListener() {
            @Override
            public void clickLeft(View v) {
                if (mOnGalleryOperationListener != null) {
                    mOnGalleryOperationListener.onBack();
                }
            }

            @Override
            public void clickRight(View v) {
                super.clickRight(v);
                // The page index is taken at tap time and fixed for the dialog, so the photo
                // deleted is the one shown when the button was pressed.
                final int position = mViewPager.getCurrentItem();
                showDeleteDialog(position);
            }
        });
    }

    private void showDeleteDialog(final int position) {
        VorLog.i("PhotoLayoutView: "+" position : "+position);
        CnDialogFactory.createSimpleDialog(mContext, "确定删除此照片吗？", new OnDialogClickListener() {
            @Override
            public void onConfirmClick(String inputValue) {
                if (mOnGalleryOperationListener != null) {
                    // The photo is fetched from the adapter before removeItem runs, so the
                    // listener receives the deleted photo rather than whatever sits at that
                    // position afterwards.
                    mOnGalleryOperationListener.onDelete(mBasePhotoPageAdapter.getItem(position));
                }
                // Runs even with no listener set, so the page is dropped from the gallery either
                // way.
                mBasePhotoPageAdapter.removeItem(position);
            }
        });
    }
}
