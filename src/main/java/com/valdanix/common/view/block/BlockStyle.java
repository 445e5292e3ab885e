/*
 * Mutable bundle of block display settings: resource ids, bitmaps and colours for the default and
 * selected states, an x and y position, and four display flags. Each instance gets a fresh id from
 * UUIDGenerator.
 */
package com.valdanix.common.view.block;

import android.graphics.Bitmap;

import com.valdanix.common.util.UUIDGenerator;

public class BlockStyle {

    public String id;
    public String name;

    public int defaultImageResource;
    public int selectImageResource;
    public Bitmap defaultBitmap;
    public Bitmap selectBitmap;

    public int defaultColor;
    public int selectColor;
    public int solidColor;
    public int textColor;

    public int x;
    public int y;

    public boolean isShowText;
    public boolean isShowTag;
    public boolean isClear;
    public boolean isConnect;

    public BlockStyle() {
        this.id = UUIDGenerator.getUUID();
    }
}
