/*
 * Title bar view that inflates its layout into itself and sends taps on the left and right text
 * views to one CnActionBarListener. The title and the right text can be set, and the right button
 * shown or hidden. Without a listener, taps are ignored.
 */
package com.valdanix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdanix.common.library.R;
import com.valdanix.common.listener.CnActionBarListener;

/**
 * 标题栏：左边返回，中间标题，右边菜单（默认隐藏）
 */
public class CnActionBar extends RelativeLayout implements View.OnClickListener {

    private TextView mTvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;

    private CnActionBarListener mListener;

    public CnActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cn_action_bar, this);
        setBackgroundResource(R.color.cn_actionbar_bg_color);
        mTvLeft = (TextView) findViewById(R.id.cn_tv_actionbar_left);
        mTvTitle = (TextView) findViewById(R.id.cn_tv_actionbar_title);
        mTvRight = (TextView) findViewById(R.id.cn_tv_actionbar_right);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public void setListener(CnActionBarListener listener) {
        this.mListener = listener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setRightBtnVisibility(boolean visible) {
        // GONE, so the hidden right button takes no space and the layout closes up.
        mTvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mTvLeft) {
            mListener.clickLeft(v);
        } else {
            // Only the left and right views have this click listener, so any view other than the
            // left one is the right one.
            mListener.clickRight(v);
        }
    }
}
