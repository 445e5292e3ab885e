/*
 * Feeds a ViewPager with one pre-built image view per PhotoModel, keeping the models and the views
 * in two lists aligned by index. addView replaces both lists and loads each image through
 * BitmapUtils. removeItem drops the same index from both lists and runs the dismiss Runnable once
 * nothing is left. Pages are served by moving the stored view into the pager, and every page is
 * reported as changed, so the pager rebuilds after any update.
 */
package com.valdanix.common.view.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.util.VorLog;
import com.valdanix.common.xutil.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BasePhotoPageAdapter extends PagerAdapter {

    protected Context mContext;
    /**
     * When true, each page is a galleryfinal PhotoView; when false, each page is a plain
     * ImageView.
     */
    private boolean isChangedBig;

    private List<ImageView> mPhotoViews;
    private List<PhotoModel> mPhotoModels;
    private Runnable mDismissAction;

    /**
     * Defaults to PhotoView pages.
     */
    public BasePhotoPageAdapter(Context context, Runnable runnable) {
        this(context, true, runnable);
    }

    public BasePhotoPageAdapter(Context context, boolean changeBig, Runnable runnable) {
        mPhotoViews = new ArrayList<>();
        mPhotoModels = new ArrayList<>();
        mContext = context;
        isChangedBig = changeBig;
        mDismissAction = runnable;
    }

    /**
     * Returns the adapter's own list rather than a copy; it stays index-aligned with the model
     * list.
     */
    public List<ImageView> getAllPhotoView() {
        return mPhotoViews;
    }

    public void addView(List<PhotoModel> picList) {
        // A null or empty list leaves the current pages in place, though notifyDataSetChanged
        // below still runs.
        if (picList != null && picList.size() > 0) {
            mPhotoViews.clear();
            mPhotoModels.clear();
            for (PhotoModel photoModel : picList) {
                final ImageView imageView;
                if (isChangedBig) {
                    imageView = new PhotoView(mContext);
                } else {
                    imageView = new ImageView(mContext);
                }
                final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Image loading goes through BitmapUtils with its centre-inside options, which
                // match the view's scale type.
                BitmapUtils.display(imageView, photoModel.imagePath, BitmapUtils.optionsCenterInside);
                mPhotoModels.add(photoModel);
                mPhotoViews.add(imageView);
            }
            VorLog.i("PhotoLayoutView Adapter Size() = " + mPhotoModels.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPhotoViews == null ? 0 : mPhotoViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public PhotoModel getItem(int index) {
        PhotoModel photo = null;
        // An out-of-range index returns null instead of throwing, and the log line below handles
        // that null.
        if (index >= 0 && index < mPhotoModels.size()) {
            photo = mPhotoModels.get(index);
        }
        VorLog.i("PhotoLayoutView: photoId: " + (photo != null ? photo.id : null));
        return photo;
    }

    public void removeItem(int index) {
        if (index >= 0 && index < mPhotoModels.size()) {
            mPhotoModels.remove(index);
            mPhotoViews.remove(index);
            notifyDataSetChanged();
            // For example, removing index 0 from a one-photo list empties both lists and fires the
            // dismiss action after the pager has been notified.
            if (mPhotoModels.size() == 0 && mDismissAction != null) {
                mDismissAction.run();
            }
        }
    }

    @Override
    public View instantiateItem(ViewGroup parent, int position) {
        ImageView imageView = mPhotoViews.get(position);
        // A view can have only one parent, so it is detached from any earlier container before
        // being added. The view itself is the page key that isViewFromObject compares.
        ViewGroup parentView = (ViewGroup) imageView.getParent();
        if (parentView != null) {
            parentView.removeView(imageView);
        }
        parent.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, so removed items disappear instead of leaving stale pages.
        return POSITION_NONE;
    }

}
