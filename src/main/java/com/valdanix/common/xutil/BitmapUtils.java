/*
 * Wraps xUtils image binding: each display call binds a path to an ImageView, using xUtils'
 * default options unless others are given.
 */
package com.valdanix.common.xutil;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 用 xUtils 加载图片，本地路径与网络地址均可
 */
public class BitmapUtils {

    /**
     * Shared options that scale the whole image to fit inside the view; pass them to the
     * three-argument display.
     */
    public static ImageOptions optionsCenterInside = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .build();

    public static void display(ImageView imageView, String path) {
        display(imageView, path, ImageOptions.DEFAULT);
    }

    public static void display(ImageView imageView, String path, ImageOptions options) {
        // 本地文件需要 file:// 前缀
        x.image().bind(imageView, path != null && path.startsWith("/") ? "file://" + path : path, options);
    }
}
