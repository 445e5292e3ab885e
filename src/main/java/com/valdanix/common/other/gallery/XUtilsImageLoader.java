/*
 * Adapts xUtils image loading to GalleryFinal's ImageLoader: each display call loads a local file
 * path at the requested size, using the bitmap config chosen at construction.
 */
package com.valdanix.common.other.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XUtilsImageLoader implements ImageLoader {


    private Bitmap.Config mImageConfig;

    /**
     * RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha channel.
     */
    public XUtilsImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    /**
     * @param imageConfig 图片加载质量
     */
    public XUtilsImageLoader(Bitmap.Config imageConfig) {
        this.mImageConfig = imageConfig;

    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The given drawable is shown both while loading and on failure, and the image is cropped
        // to the requested width and height.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawable(defaultDrawable)
                .setFailureDrawable(defaultDrawable)
                .setConfig(mImageConfig)
                .setSize(width, height)
                .setCrop(true)
                .setUseMemCache(false)
                .build();
        x.image().bind(imageView, "file://" + path, imageOptions);

    }

    /**
     * Does nothing; displayImage turns off the memory cache for every load.
     */
    @Override
    public void clearMemoryCache() {

    }

}
