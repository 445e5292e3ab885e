// Stand-in for the Baidu Map SDK (not served for this machine): a line through points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int width, color;
    boolean dottedLine;

    Polyline() {
    }

    @Override
    void draw(Canvas canvas, Paint paint, MapSurface surface) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setPathEffect(dottedLine ? new DashPathEffect(new float[]{width * 2, width * 2}, 0) : null);
        canvas.drawPath(surface.path(points, false), paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
        changed();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        changed();
    }
}
