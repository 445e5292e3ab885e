/*
 * Shows photos in a four-column grid, with one extra "add" cell after the last photo. The adapter
 * counts the photos plus one, so the last position always holds the add cell. A click below
 * mPhotoModels.size() reports that photo to the listener, and a click on the last position reports
 * an add request. addView and removeView change the public list and refresh the grid, and
 * setListener also refreshes because thumbnails are loaded through the listener.
 */
package com.valdanix.common.view.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.common.entity.PhotoModel;
import com.valdanix.common.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of photos followed by an "add" cell. Taps go to the PhotoClickListener, which also loads
 * each thumbnail.
 */
public class PhotoLayout extends LinearLayout {

    private static final int COLUMNS = 4;
    private static final int CELL_SIZE_DP = 80;

    public List<PhotoModel> mPhotoModels = new ArrayList<>();
    private PhotoClickListener mListener;
    private BaseAdapter mAdapter;

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code with no attributes. CustomGridView measures every row, so the grid grows
        // to show all photos.
        CustomGridView gridView = new CustomGridView(context, null);
        gridView.setNumColumns(COLUMNS);
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before a listener is set do nothing.
                if (mListener == null) {
                    return;
                }
                // With 3 photos, positions 0 to 2 report a photo and position 3 is the add cell.
                if (position < mPhotoModels.size()) {
                    mListener.onClickImage(mPhotoModels.get(position));
                } else {
                    mListener.onClickAdd();
                }
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(PhotoClickListener listener) {
        mListener = listener;
        // Refreshes so that cells drawn before a listener existed now get their images loaded.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Overloads ViewGroup.addView by parameter type: passing a PhotoModel adds a photo, not a
     * child view.
     */
    public void addView(PhotoModel model) {
        mPhotoModels.add(model);
        mAdapter.notifyDataSetChanged();
    }

    public void removeView(PhotoModel model) {
        // Removes the first entry equal to the model; a model not in the list leaves the list
        // unchanged.
        mPhotoModels.remove(model);
        mAdapter.notifyDataSetChanged();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra 1 is the add cell, so an empty list still shows it.
            return mPhotoModels.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < mPhotoModels.size() ? mPhotoModels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 80dp in pixels, truncated rather than rounded: density 1.5 gives 120.
            int size = (int) (CELL_SIZE_DP * getResources().getDisplayMetrics().density);
            View cell;
            if (position < mPhotoModels.size()) {
                // convertView is not reused. Every call builds a new cell, so each refresh asks
                // the listener to load every thumbnail again.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mListener != null) {
                    mListener.loadImage(mPhotoModels.get(position), imageView);
                }
                cell = imageView;
            } else {
                TextView addView = new TextView(getContext());
                addView.setGravity(Gravity.CENTER);
                addView.setText("添加");
                addView.setBackgroundColor(0xFFE0E0E0);
                cell = addView;
            }
            // Each cell is size pixels tall and as wide as its column.
            cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
            return cell;
        }
    }

    public interface PhotoClickListener {

        void onClickImage(PhotoModel model);

        void onClickAdd();

        void loadImage(PhotoModel model, ImageView imageView);
    }
}
