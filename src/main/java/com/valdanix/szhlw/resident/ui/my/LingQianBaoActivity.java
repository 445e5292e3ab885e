/*
 * Shows a wallet balance handed over by the caller, together with a paged history of LqbRecord
 * items loaded from the server. onCreate prints the float extra "qb" after a "¥" sign and attaches
 * an adapter. It also wires pull-to-refresh and load-more to the shared page counter before the
 * first getData. Each request posts page, rows and settlementType "lqb". Page 0 replaces the
 * adapter contents, later pages append, and a page shorter than rows turns load-more off.
 * tv_refreem opens TixianActivity with the balance, and tv_get opens HowToGetFenLeiBiActivity.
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
import com.valdanix.szhlw.resident.ui.my.adapter.LqbRecordAdapter;
import com.valdanix.szhlw.resident.ui.my.bean.LqbRecord;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LingQianBaoActivity extends BaseActivity {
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
    LqbRecordAdapter adapter;
    /**
     * Balance read from the "qb" extra, 0 when the extra is absent. It also gates
     * onTvRefreemClicked.
     */
    float coinPurse = 0;

    /**
     * Page size sent to the server, and also the threshold below which load-more is switched off.
     */
    private final int rows = 20;
    /**
     * Zero-based page index shared by the listeners and the callbacks. onRefresh resets it,
     * onRefreshLoadMore advances it before requesting, and failures step it back.
     */
    int page = 0;

    int total = 0;

    /**
     * With isShow true, the empty text appears only when the adapter holds no items. With false it
     * is always hidden, which getData uses while a request runs.
     */
    private void showOrHideEmpty(boolean isShow) {
        if (isShow) {
            if (adapter.getItemCount() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        coinPurse = getIntent().getFloatExtra("qb", 0);
        tvPoint.setText("¥");
        tvPoint.append(String.valueOf(coinPurse));
        // The adapter starts with a null list, and the first page fills it through replace.
        adapter = new LqbRecordAdapter(mContext, null);
        recylerview.setAdapter(adapter);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                page = 0;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                page++;
                getData();
            }
        });
        getData();


    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("我的钱包");
    }



    @Override
    public int getContentViewById() {
        return R.layout.activity_ling_qian_bao;
    }

    @OnClick(R.id.tv_refreem)
    public void onTvRefreemClicked() {
        // A zero or negative balance stops here with a warning. Otherwise the same float is passed
        // on under the "qb" key.
        if (coinPurse <= 0) {
            showWarning("余额不足,不能提现");
            return;
        }
        Bundle b = new Bundle();
        b.putFloat("qb", coinPurse);
        jumpToActivity(TixianActivity.class, b);
    }

    @OnClick(R.id.tv_get)
    public void onGetViewClicked() {
        jumpToActivity(HowToGetFenLeiBiActivity.class);
    }


    private void getData() {
        showOrHideEmpty(false);
        final RequestParams params = new RequestParams(ApiConfig.GET_CLASSIFYSCORE_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", page);
        params.addParameter("rows", rows);
        params.addParameter("settlementType", "lqb");
        L.i("wstag_url", "我的钱包历史=" + ApiConfig.GET_CLASSIFYSCORE_URL+ "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID + "&page=" + page+"&rows="+rows+"&settlementType=lqb");
        x.http().post(params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "我的钱包历史=" + result);
                int resultNum = result.optInt("result", 1);
                if (resultNum == 0) {
                    if (result.has("data")) {

                        JSONObject jo = result.optJSONObject("data");
                        List<LqbRecord> list = new Gson().fromJson(jo.optString("rows"), new TypeToken<List<LqbRecord>>() {}.getType());
                        // Page 0 comes from the first load or a refresh, so earlier rows are
                        // discarded. Example: after pages 0 and 1 (up to 40 rows), a refresh shows
                        // only the fresh first 20.
                        if (page == 0) {
                            adapter.replace(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // Example: a full page of 20 keeps load-more on, and a page of 13 turns it
                        // off. A successful response without "data" also turns it off.
                        if (list.size() < rows) {
                            refreshLayout.setLoadMore(false);
                        } else {
                            refreshLayout.setLoadMore(true);
                        }
                    } else {
                        refreshLayout.setLoadMore(false);
                    }
                } else {
                    // Undoes the increment made by onRefreshLoadMore, so the next load-more asks
                    // for the same page again. Page 0 is never stepped below zero.
                    if (page > 0) {
                        page--;
                    }
                    showWarning("我的钱包历史获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "我的钱包历史 error", ex);
                // Same rollback as a nonzero result, so a failed load-more can be retried for the
                // same page.
                if (page > 0) {
                    page--;
                }
                showWarning("我的钱包历史获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after both success and error. After 300 ms it re-checks the empty text and
                // stops both the refresh and load-more indicators. The no-argument Handler posts
                // to the current thread's looper.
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
}
