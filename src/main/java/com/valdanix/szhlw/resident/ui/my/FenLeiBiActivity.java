/*
 * Shows the user's 分类币 balance passed in the intent and a paged history of its records loaded from
 * the server, with pull-to-refresh and load-more. onCreate binds the views, shows the balance,
 * sets up the adapter and refresh listener, then loads page 0. Refresh resets the shared page
 * field and load-more increments it, and both then call getData. getData posts the page to the
 * score endpoint and replaces or appends the list; a failed load-more steps page back. After each
 * request a delayed task updates the empty text and progress bar and ends the refresh animations.
 * Three buttons open the market, donation and how-to-get screens.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.MarketActivity;
import com.valdanix.szhlw.resident.ui.my.adapter.FlbRecordAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.FlbRecord;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @description
 *          分类币
 */

public class FenLeiBiActivity extends BaseActivity {
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_refreem)
    TextView tvRefreem;
    @BindView(R.id.tv_gongyifen)
    TextView tvGongyifen;
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Balance shown at the top, read once from the "flb" intent extra; getData never updates it.
     */
    float balanceClassify;
    FlbRecordAdapter adapter;
    /**
     * Page size sent as "rows"; a response with fewer items than this is taken as the last page.
     */
    private final int rows = 20;
    /**
     * Zero-based page index shared by the refresh listener and the request callbacks: refresh sets
     * it to 0, load-more increments it before the request, and a failed load-more steps it back.
     */
    int page = 0;
    int total = 0;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent, which String.valueOf shows as "0.0"; a passed
        // 12.5f shows "12.5".
        balanceClassify = getIntent().getFloatExtra("flb", 0);
        tvPoint.setText(String.valueOf(balanceClassify));
        // Created with no initial list; rows arrive only through replace or addAll in getData.
        adapter = new FlbRecordAdapter(mContext, null);
        recylerview.setAdapter(adapter);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more starts enabled; getData switches it off once a short or data-less page
        // arrives.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 0 makes the response replace the list instead of appending to it.
                page = 0;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request so getData sends the next page; the failure paths
                // undo this.
                page++;
                getData();
            }
        });
        // Initial load of page 0, without any pull gesture.
        getData();
    }

    /**
     * 列表为空是显示空布局
     */
    private void showOrHideEmpty(boolean finish) {
        // With finish false (request starting), the empty text is hidden and the progress bar is
        // shown. With true, the empty text shows only when the adapter holds no items, and the
        // progress bar is hidden.
        if (finish) {
            if (adapter.getItemCount() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }else{
            tvEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("我的分类币");
    }

    @OnClick(R.id.tv_refreem)
    public void onTvRefreemClicked() {
        gotoActivity(MarketActivity.class);
    }

    @OnClick(R.id.tv_gongyifen)
    public void onTvGongyifenClicked() {
        jumpToActivity(DonationActivity.class);
    }

    // 怎么获取
    @OnClick(R.id.tv_get)
    public void onGetViewClicked() {
        jumpToActivity(HowToGetFenLeiBiActivity.class);
    }


    /**
     * 请求分类币历史
     */
    public void getData() {
        // Hides the empty text and shows the progress bar until the delayed task in onFinished
        // restores them.
        showOrHideEmpty(false);
        final RequestParams params = new RequestParams(ApiConfig.GET_CLASSIFYSCORE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", page);
        params.addParameter("rows", rows);
        // Selects the 分类币 records from the shared score endpoint, which GongYiFenActivity queries
        // with "gy".
        params.addParameter("settlementType", "flb");
        // Logs the parameters as a query string for reading only; the request itself is a POST
        // carrying them as parameters.
        L.i("wstag_url", "分类币历史=" + ApiConfig.GET_CLASSIFYSCORE_URL + "?userId="
                + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID
                + "&page=" + page + "&rows=" + rows+"&settlementType=flb");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "分类币历史=" + result);
                // A missing "result" key defaults to 1, so only an explicit 0 counts as success.
                int status = result.optInt("result", 1);
                if (status == 0) {
                    if (result.has("data")){
                        JSONObject data = result.optJSONObject("data");
                        List<FlbRecord> list =
                                new Gson().fromJson(data.optString("rows"), new TypeToken<ArrayList<FlbRecord>>(){}.getType());
                        // Page 0 replaces the adapter contents, so a refresh drops old rows; later
                        // pages are appended after them.
                        if (page == 0) {
                            adapter.replace(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // Example: with rows 20, a page of 20 items keeps load-more on, while 7 or
                        // 0 items switch it off.
                        if (list.size() < rows) {
                            refreshLayout.setLoadMore(false);
                        } else {
                            refreshLayout.setLoadMore(true);
                        }
                    }else{
                        // Success without "data" leaves the list as it was and stops further
                        // load-more.
                        refreshLayout.setLoadMore(false);
                    }
                } else {
                    // Steps a failed load-more back so the next pull asks for the same page again:
                    // page goes from 1 to 2 for the request and returns to 1. Page 0 stays 0.
                    if (page > 0) {
                        page--;
                    }
                    showWarning("分类币历史获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "分类币历史 error", ex);
                // Same rollback as for a non-zero status, here for network or parse errors.
                if (page > 0) {
                    page--;
                }
                showWarning("分类币历史获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs once the request ends. After 300 ms on this thread's looper, the task hides
                // the progress bar, shows the empty text only if the adapter is empty, and stops
                // both the refresh and the load-more animation, whichever one started the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showOrHideEmpty(true);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                    }
                }, 300);
            }
        });
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_fen_lei_bi;
    }
}
