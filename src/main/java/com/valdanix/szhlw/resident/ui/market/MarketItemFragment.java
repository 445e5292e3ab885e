/*
 * Shows one goods category in a two-column grid, fetched 20 at a time with the category's parmCode
 * sent as prizeType. The GoodsType travels in the arguments Bundle from newInstance, so it is
 * still there when the fragment is recreated. The page field is shared by the refresh listener and
 * the request callback. A pull sets it to 1 and replaces the list; load-more raises it and
 * appends, and a failed load-more lowers it again. onFinished stops both refresh animations and
 * toggles the empty text.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.bean.GoodsType;
import com.valdanix.szhlw.resident.ui.base.BaseFragment;
import com.valdanix.szhlw.resident.ui.main.adapter.GoodAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.Good;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The goods of one mall category (its parmCode is sent as prizeType), 20 a page; a tap opens the
 * goods' detail.
 */
public class MarketItemFragment extends BaseFragment {
    /**
     * Page size sent to the server; a response with fewer rows than this turns load-more off.
     */
    private final int rows = 20;
    /**
     * 1-based number of the page being requested; changed before each request and rolled back by
     * the callbacks on failure.
     */
    private int page = 1;
    private GoodsType goodsType;
    private GoodAdapter adapter;
    private MaterialRefreshLayout refreshLayout;
    private TextView tvEmpty;

    /**
     * Arguments are used instead of a constructor parameter because the framework recreates
     * fragments through the no-argument constructor.
     */
    public static MarketItemFragment newInstance(GoodsType goodsType) {
        MarketItemFragment fragment = new MarketItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_item, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires creation through newInstance; otherwise getArguments returns null here.
        goodsType = (GoodsType) getArguments().getSerializable("bean");
        View view = getView();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new GoodAdapter(mContext, null) {
            @Override
            public int getItemCount() {
                // The home page shows 4; a category shows all it has loaded.
                return getAll().size();
            }
        };
        // Opens GoodDetailActivity with the tapped Good under "bean".
        adapter.setOnItemClickLitener((itemView, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", adapter.getItem(position));
            gotoActivity(GoodDetailActivity.class, bundle);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                getGoods();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Raised before the request so getGoods asks for the next page; onSuccess or
                // onError steps it back if that page fails.
                page++;
                getGoods();
            }
        });
        // The first load is always page 1, which replaces the adapter's content.
        page = 1;
        getGoods();
    }

    private void getGoods() {
        RequestParams params = new RequestParams(ApiConfig.GET_GOODS_LIST_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", page);
        params.addParameter("rows", rows);
        params.addParameter("prizeType", goodsType.parmCode);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only result 0 counts as success, and a missing result defaults to 1.
                if (response.optInt("result", 1) == 0) {
                    JSONObject data = response.optJSONObject("data");
                    List<Good> list = new Gson().fromJson(data.optString("rows"), new TypeToken<ArrayList<Good>>() {
                    }.getType());
                    // Gson returns null when "rows" is absent or JSON null; an empty list keeps
                    // the size check below working.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the list, and a later page appends, e.g. page 3 adds items
                    // 41 to 60 after the 40 already shown.
                    if (page == 1) {
                        adapter.replace(list);
                    } else {
                        adapter.addAll(list);
                    }
                    // A full page (20 of 20) keeps load-more on, and a short one (13 of 20) turns
                    // it off. When the total is an exact multiple of 20, one more request returns
                    // nothing.
                    refreshLayout.setLoadMore(list.size() >= rows);
                } else if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取商品列表 error=" + ex.getMessage(), ex);
                // A network error on load-more is rolled back in the same way, so no page is
                // skipped.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Both calls run whichever gesture started the load, so neither spinner is left
                // running.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
