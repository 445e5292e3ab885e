/*
 * Base screen for the app. onCreate registers the activity in a shared static list and sets a
 * common layout holding the action bar, a loading overlay and a network error overlay, with the
 * subclass layout inflated beneath them. Subclasses toggle the overlays with showRequestView,
 * hideRequestView and showNetWorkErrorView. They register click ids with setSimpleClick to receive
 * onSimpleClick, and exitApp closes every registered screen. MyRequestCallBack ties a request to
 * the overlays: it can show the loading view when constructed and hides it in onFinished.
 */
package com.valdanix.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.common.library.R;
import com.valdanix.common.listener.CnActionBarListener;
import com.valdanix.common.manager.UtilManager;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.common.xutil.callback.RequestCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：标题栏 + getContentViewById() 的内容，内容之上可盖加载框或网络错误页
 */
public abstract class CnBaseActivity extends AppCompatActivity {

    /**
     * 所有未销毁的页面，exitApp 时关闭
     */
    private static final List<Activity> mActivityList = new ArrayList<>();

    /**
     * Uses the runtime class name, so each subclass gets its own tag.
     */
    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    protected CnActionBar mActionBar;

    private View mRequestView;
    private TextView mRequestMsgView;
    private View mNetWorkErrorView;

    /**
     * One shared listener sends every click registered through setSimpleClick to onSimpleClick,
     * along with the clicked view's id.
     */
    private View.OnClickListener mSimpleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSimpleClick(v, v.getId());
        }
    };

    /**
     * @return 内容布局，0 表示只有标题栏
     */
    public int getContentViewById() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Added here and removed in onDestroy, so the static list holds activities that have not
        // yet been destroyed; exitApp walks this list.
        mActivityList.add(this);
        setContentView(R.layout.cn_activity_base);
        // These ids must exist in cn_activity_base; a subclass that overrides onCreate can use the
        // fields only after super.onCreate returns.
        mActionBar = (CnActionBar) findViewById(R.id.cn_action_bar);
        mRequestView = findViewById(R.id.cn_ll_request_view);
        mRequestMsgView = (TextView) findViewById(R.id.cn_tv_request_msg);
        mNetWorkErrorView = findViewById(R.id.cn_tv_network_error);
        // getContentViewById is called twice, so it has to return the same id both times. With 0
        // the screen has only the action bar and the overlays.
        if (getContentViewById() != 0) {
            FrameLayout contentLayout = (FrameLayout) findViewById(R.id.cn_fl_content);
            // 放在最底层，加载框和错误页盖在它上面
            contentLayout.addView(getLayoutInflater().inflate(getContentViewById(), contentLayout, false), 0);
        }
        // Runs last, after every view field is set, so an override can use mActionBar and the
        // inflated content.
        initActionBar(mActionBar);
    }

    @Override
    protected void onDestroy() {
        mActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * 默认左边按钮关闭页面
     */
    protected void initActionBar(CnActionBar actionBar) {
        // Sets a new listener, so an override that skips super must handle the left button itself.
        actionBar.setListener(new CnActionBarListener() {
            @Override
            public void clickLeft(View view) {
                finish();
            }
        });
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showRequestView() {
        showRequestView(getString(R.string.cn_request_loading));
    }

    protected void showRequestView(String msg) {
        // The text is set on every call, so the no-argument form resets it to the default loading
        // message.
        mRequestMsgView.setText(msg);
        mRequestView.setVisibility(View.VISIBLE);
    }

    protected void hideRequestView() {
        mRequestView.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误页，点击后隐藏并执行 retry
     */
    protected void showNetWorkErrorView(final Runnable retry) {
        mNetWorkErrorView.setVisibility(View.VISIBLE);
        mNetWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden before retry runs, so retry can call showNetWorkErrorView
                // again to show it with a fresh listener.
                mNetWorkErrorView.setVisibility(View.GONE);
                retry.run();
            }
        });
    }

    /**
     * 点击这些 id 的控件时回调 onSimpleClick
     */
    protected void setSimpleClick(int... ids) {
        for (int id : ids) {
            // Each id must resolve to a view in this activity's layout, or the call on the result
            // throws.
            findViewById(id).setOnClickListener(mSimpleClickListener);
        }
    }

    protected void onSimpleClick(View v, int id) {
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 关闭所有页面，UtilManager.setFiltrationClass 指定的页面除外
     */
    protected void exitApp() {
        Class<?> filtrationClass = UtilManager.init().getFiltrationClass();
        // Iterates over a copy, so the shared list can change while finishing proceeds (onDestroy
        // removes entries) without disturbing the loop. With no filtration class set (null), every
        // listed activity is finished.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Compares exact classes, so a subclass of the filtration class is still finished.
            if (activity.getClass() != filtrationClass) {
                activity.finish();
            }
        }
    }

    /**
     * 请求回调：失败时提示信息，结束时隐藏加载框
     */
    public class MyRequestCallBack implements RequestCallBack {

        /**
         * Defaults to true, so the no-argument constructor toasts failure messages but does not
         * show the loading view.
         */
        private boolean isShowFailedMsg = true;

        public MyRequestCallBack() {
        }

        /**
         * @param isShowRequestView 创建（即请求开始）时显示加载框
         * @param isShowFailedMsg   失败时 toast 服务器返回的信息
         */
        public MyRequestCallBack(boolean isShowRequestView, boolean isShowFailedMsg) {
            this.isShowFailedMsg = isShowFailedMsg;
            // The loading view appears when the callback is created, not in onStart, so create the
            // callback right before sending the request.
            if (isShowRequestView) {
                showRequestView();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(JSONObject json) {
        }

        @Override
        public void onFailed(int code, String msg) {
            // A null or empty message is never toasted, even when toasting is enabled.
            if (isShowFailedMsg && !TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinished() {
            // Hides the loading view however the request ended; an override that skips super
            // leaves the overlay visible.
            hideRequestView();
        }
    }
}
