// Stand-in for the Baidu Map SDK (not served for this machine): a marker, drawn as its icon or a red dot.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons;
    String title;
    float rotate, alpha, anchorX, anchorY;
    boolean draggable, perspective;
    int period;

    Marker() {
    }

    @Override
    void draw(Canvas canvas, Paint paint, MapSurface surface) {
        PointF p = surface.toScreen(position);
        // Only the first of several icons is drawn, while Baidu's marker cycles through them every
        // period frames.
        BitmapDescriptor descriptor = icons != null && !icons.isEmpty() ? icons.get(0) : icon;
        Bitmap bitmap = descriptor == null ? null : descriptor.getBitmap(surface.getContext());
        paint.setColor(0xFFE53935);
        paint.setAlpha((int) (alpha * 255));
        canvas.save();
        canvas.rotate(-rotate, p.x, p.y);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, p.x - anchorX * bitmap.getWidth(), p.y - anchorY * bitmap.getHeight(), paint);
        } else {
            canvas.drawCircle(p.x, p.y - 12, 12, paint);
        }
        canvas.restore();
        paint.setAlpha(255);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        this.icons = null;
        changed();
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isPerspective() {
        return perspective;
    }

    public void setPerspective(boolean perspective) {
        // Stored only; drawing ignores it, as the placeholder map is never tilted.
        this.perspective = perspective;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }
}
