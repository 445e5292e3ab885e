/*
 * Builds popup windows. getInstance wraps any content view in a focusable PopupWindow that closes
 * on an outside touch. PopupBuild fills a GridView with strings and places it in such a popup. Its
 * setters each return the builder so they can be chained, and createPopup reads their values when
 * it is called. A tap on a cell hands the cell's position and text to the listener, if one was
 * set, and then dismisses the popup.
 */
package com.valdanix.common.view.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valdanix.common.library.R;

/**
 * A popup listing strings; a pick is reported with its position and text, then the popup closes.
 */
public class CustomPopupWindow {

    /**
     * A focusable popup around the given content that closes on an outside touch.
     */
    public static PopupWindow getInstance(Context context, View contentView, int width, int height) {
        // The true argument makes the popup focusable, so it takes key input such as back.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, because older Android releases
        // do not dismiss on an outside touch without one.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cn_shape_bg_cover_default));
        return popupWindow;
    }

    public static class PopupBuild {
        private Context mContext;
        /**
         * Defaults are full parent width, content height, one column and an empty array, so
         * createPopup works even when no setter is called.
         */
        private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * How many items are arranged in a row.
         */
        private int mArrayStyle = 1;
        private String[] mData = new String[0];
        private IPopupOnItemClickCallback mListener;

        public PopupBuild(Context context) {
            mContext = context;
        }

        public PopupBuild setWidth(int width) {
            mWidth = width;
            return this;
        }

        public PopupBuild setHeight(int height) {
            mHeight = height;
            return this;
        }

        public PopupBuild setArrayStyle(int arrayStyle) {
            mArrayStyle = arrayStyle;
            return this;
        }

        public PopupBuild setData(String[] data) {
            mData = data;
            return this;
        }

        public PopupBuild setListener(IPopupOnItemClickCallback listener) {
            mListener = listener;
            return this;
        }

        public PopupWindow createPopup() {
            GridView gridView = new GridView(mContext);
            // mArrayStyle becomes the column count; for example, 3 with seven strings gives rows
            // of 3, 3 and 1.
            gridView.setNumColumns(mArrayStyle);
            // Each string is shown in the cn_tv_pop_array text view of the cn_pop_item_select_view
            // item layout.
            gridView.setAdapter(new ArrayAdapter<>(mContext, R.layout.cn_pop_item_select_view, R.id.cn_tv_pop_array, mData));
            // The popup is created before the click listener so that the listener can capture it
            // and dismiss it.
            final PopupWindow popupWindow = getInstance(mContext, gridView, mWidth, mHeight);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        // The text is read from the builder's mData field at tap time, by the same
                        // position the grid reports.
                        mListener.onClick(position, mData[position]);
                    }
                    // The popup is dismissed after the callback, whether or not a listener was
                    // set.
                    popupWindow.dismiss();
                }
            });
            return popupWindow;
        }
    }
}
