package com.valdanix.list.recyclerview.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The last row of a paged list: a spinner while the next page loads, or a line saying more can be
 * loaded, that the list has ended, or that loading failed.
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        /** Shows nothing. */
        None,
        /** More can be loaded. */
        Normal,
        Loading,
        /** No more pages. */
        TheEnd,
        NetWorkError
    }

    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mContent.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        mContent.addView(mProgressBar);
        mContent.addView(mTextView);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mContent, params);
        setState(State.None);
    }

    public void setState(State state) {
        setState(state, true);
    }

    /**
     * @param showView false hides the footer's content whatever the state; None always hides it
     */
    public void setState(State state, boolean showView) {
        mContent.setVisibility(showView && state != State.None ? VISIBLE : GONE);
        mProgressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Normal:
                mTextView.setText("上拉加载更多");
                break;
            case Loading:
                mTextView.setText("正在加载…");
                break;
            case TheEnd:
                mTextView.setText("没有更多了");
                break;
            case NetWorkError:
                mTextView.setText("网络不给力，加载失败");
                break;
            default:
                mTextView.setText("");
                break;
        }
    }
}
