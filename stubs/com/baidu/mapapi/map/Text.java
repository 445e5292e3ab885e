// Stand-in for the Baidu Map SDK (not served for this machine): a text label at a point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    LatLng position;
    String text;
    int fontColor, fontSize, bgColor, alignX, alignY;
    float rotate;
    Typeface typeface;

    Text() {
    }

    @Override
    void draw(Canvas canvas, Paint paint, MapSurface surface) {
        if (text == null) {
            return;
        }
        PointF p = surface.toScreen(position);
        paint.setTextSize(fontSize);
        paint.setTypeface(typeface);
        // Alignment is never read in this stub: the label is always centred horizontally on the
        // point, with its baseline at the point. In the SDK, alignX and alignY choose which side
        // of the label sits on the point.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        if (bgColor != 0) {
            float half = paint.measureText(text) / 2;
            paint.setColor(bgColor);
            canvas.drawRect(p.x - half, p.y - fontSize, p.x + half, p.y + fontSize / 4f, paint);
        }
        paint.setColor(fontColor);
        canvas.drawText(text, p.x, p.y, paint);
        canvas.restore();
        paint.setTypeface(null);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        changed();
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        changed();
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        changed();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        changed();
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        changed();
    }

    public void setAlign(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
    }

    public int getAlignX() {
        return alignX;
    }

    public int getAlignY() {
        return alignY;
    }
}
