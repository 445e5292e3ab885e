/*
 * Maps a boolean to a view state: VISIBLE or GONE, VISIBLE or INVISIBLE (the view keeps its space
 * in the layout), or one of two image resources.
 */
package com.valdanix.common.util;

import android.view.View;
import android.widget.ImageView;

public class ViewMeasureUtils {

    public static void initViewVisibilityWithGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void initViewVisibilityWithInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void initImageViewResource(ImageView imageView, boolean isTrue, int trueResId, int falseResId) {
        imageView.setImageResource(isTrue ? trueResId : falseResId);
    }
}
