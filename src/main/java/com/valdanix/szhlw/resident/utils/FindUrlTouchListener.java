package com.valdanix.szhlw.resident.utils;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a TextView with links: a tap on a link hands the link's href to the callback
 * instead of opening it.
 */
public class FindUrlTouchListener implements View.OnTouchListener {

    public interface onClickHyperlink {
        void onClick(String key);
    }

    private onClickHyperlink listener;

    public FindUrlTouchListener(onClickHyperlink listener) {
        this.listener = listener;
    }

    /**
     * Consumes the touches that fall on a link, so the link's own click never runs; others go on
     * to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        Layout layout = textView.getLayout();
        if (layout == null || !(textView.getText() instanceof Spanned)) {
            return false;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        URLSpan[] spans = ((Spanned) textView.getText()).getSpans(offset, offset, URLSpan.class);
        if (spans.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onClick(spans[0].getURL());
        }
        return true;
    }
}
