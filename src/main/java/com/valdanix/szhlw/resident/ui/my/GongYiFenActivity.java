/*
 * Shows the user's 公益分 balance passed in the intent and a paged history of its records, loaded
 * from the score endpoint with settlementType "gy". onCreate binds the views, shows the balance,
 * sets up the adapter and pull-to-refresh listener, then loads page 0. Refresh resets the shared
 * page field and load-more increments it before calling getData. getData captures the page it asks
 * for, so replace-or-append and the rollback on failure follow that request even if page changes
 * in the meantime. After each request a delayed task updates the empty text and ends the refresh
 * animations. Buttons open the market and a how-to-get screen.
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
import com.valdanix.szhlw.resident.ui.my.adapter.GyfRecordAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.GyfRecord;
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
 *          公益分
 */

public class GongYiFenActivity extends BaseActivity {
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_refreem)
    TextView tvRefreem;
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;

    /**
     * Read once from the "gyf" extra in onCreate; getData never updates it.
     */
    float balanceScore = 0;
    GyfRecordAdapter adapter;
    /**
     * Page size sent as "rows"; fewer items in a response mark the last page.
     */
    private final int rows = 20;
    int page = 0;
    /**
     * Overwritten on each successful page with the response's "total", or with 0 if that key is
     * missing.
     */
    int total = 0;

    /**
     * 列表为空是显示空布局
     */
    private void showOrHideEmpty(boolean finish) {
        // Only the empty text is toggled here; the progress bar is neither shown nor hidden.
        // Before a request (false) the text is hidden, and after one (true) it shows only when the
        // adapter holds no items.
        if (finish) {
            if (adapter.getItemCount() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        }else{
            tvEmpty.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent, which String.valueOf shows as "0.0".
        balanceScore = getIntent().getFloatExtra("gyf", 0);
        tvPoint.setText(String.valueOf(balanceScore));
        adapter = new GyfRecordAdapter(mContext, null);
        recylerview.setAdapter(adapter);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Stays enabled until a short or data-less page switches it off.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 0;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances before the request; the failure paths step it back.
                page++;
                getData();
            }
        });
        getData();
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("我的公益分");
    }

    @OnClick(R.id.tv_refreem)
    public void onefreemClicked() {
        gotoActivity(MarketActivity.class);
    }

    // 怎么获取
    @OnClick(R.id.tv_get)
    public void onGetClicked() {
        jumpToActivity(HowToGetGongYiFenActivity.class);
    }

    /**
     * 公益分历史列表数据
     */
    public void getData() {
        showOrHideEmpty(false);
        // Fixes the page this request was sent for. The callbacks use it rather than the live page
        // field, which a later refresh or load-more may change before the response arrives.
        final int requestPage = page;
        final RequestParams params = new RequestParams(ApiConfig.GET_CLASSIFYSCORE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", page);
        params.addParameter("rows", rows);
        params.addParameter("settlementType", "gy");
        L.i("wstag_url", "公益分历史=" + ApiConfig.GET_CLASSIFYSCORE_URL + "?userId="
                + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID
                + "&page=" + page + "&rows=" + rows+"&settlementType=gy");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "公益分历史=" + result);
                // A missing "result" key defaults to 1, so only an explicit 0 is success.
                int status = result.optInt("result", 1);
                if (status == 0) {
                    if (result.has("data")){
                        JSONObject data = result.optJSONObject("data");
                        List<GyfRecord> list = new Gson().fromJson(data.optString("rows"),
                                new TypeToken<ArrayList<GyfRecord>>() {}.getType());
                        total = data.optInt("total");
                        // Example: a refresh sends page 0 and replaces the list, while load-more
                        // sends 1, 2 and so on and appends.
                        if (requestPage == 0) {
                            adapter.replace(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // With rows 20, a page of 20 items keeps load-more on, and 0 to 19 items
                        // switch it off.
                        if (list.size() < rows) {
                            refreshLayout.setLoadMore(false);
                        } else {
                            refreshLayout.setLoadMore(true);
                        }
                    }else{
                        // Success without "data" keeps the current list and stops load-more.
                        refreshLayout.setLoadMore(false);
                    }
                } else {
                    // Rolls back only a failed load-more whose page is still current. If page 2
                    // fails while page is 2, page returns to 1; if a refresh has already set page
                    // to 0, nothing changes.
                    if (requestPage > 0 && page == requestPage) page--;
                    showWarning("公益分历史获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "公益分历史 error="+ex.getMessage(), ex);
                // Same guarded rollback as for a non-zero status, here for network or parse
                // errors.
                if (requestPage > 0 && page == requestPage) page--;
                showWarning("公益分历史获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after the request ends. After 300 ms on this thread's looper, the task
                // updates the empty text and stops both the refresh and the load-more animation.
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
        return R.layout.activity_gong_yi_fen;
    }
}
