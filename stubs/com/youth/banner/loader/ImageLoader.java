// Stand-in for the youth Banner library (not served by any registry): the loader that puts one
// banner item (a path or URL) into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
