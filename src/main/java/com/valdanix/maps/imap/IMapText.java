/*
 * Text label returned by MapControler.addText and placed at a LocationInfo point. Setters restyle
 * it in place: font colour and size, rotation, typeface, background colour and alignment.
 * Alignment is set as ints and read back as floats, and model and extra info carry caller data.
 */
package com.valdanix.maps.imap;

import android.graphics.Typeface;
import android.os.Bundle;

import com.valdanix.maps.bean.LocationInfo;

public interface IMapText {

    void setModel(Object model);

    Object getModel();

    void remove();

    void setVisible(boolean visible);

    boolean isVisible();

    void setExtraInfo(Bundle bundle);

    Bundle getExtraInfo();

    float getZIndex();

    void setZIndex(float zIndex);

    void setPoint(LocationInfo point);

    LocationInfo getPoint();

    void setFontColor(int color);

    int getFontColor();

    void setFontSize(int size);

    int getFontSize();

    void setRotate(float rotate);

    float getRotate();

    void setText(String text);

    String getText();

    void setTypeface(Typeface typeface);

    Typeface getTypeface();

    void setAlign(int alignX, int alignY);

    float getAlignX();

    float getAlignY();

    int getBgColor();

    void setBgColor(int bgColor);
}
