// Stand-in for the Baidu Map SDK (not served for this machine): the settings of a new Text.
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    private LatLng position;
    private String text;
    private int fontColor = 0xFF000000, fontSize = 12, bgColor, alignX, alignY;
    private float rotate;
    private Typeface typeface;

    @Override
    Overlay create() {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("a text overlay needs its text");
        }
        Text result = new Text();
        result.position = position;
        result.text = text;
        result.fontColor = fontColor;
        result.fontSize = fontSize;
        result.bgColor = bgColor;
        result.alignX = alignX;
        result.alignY = alignY;
        result.rotate = rotate;
        result.typeface = typeface;
        return result;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Accepts null or empty text; the Baidu SDK throws IllegalArgumentException here, while this
     * stub rejects it only in create().
     */
    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
