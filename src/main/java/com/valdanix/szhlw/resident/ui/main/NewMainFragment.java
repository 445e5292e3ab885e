/*
 * Builds the home screen: a banner read from the local database, a grid of recommended goods
 * fetched over HTTP with pull-to-refresh, a recharge grid and a recycling-category grid read from
 * the database. Views are bound in onCreateView and wired up in onActivityCreated.
 * getRecommendGoods runs on first setup, on pull-to-refresh and each time the fragment is shown
 * again. Its delayed finish step stops the refresh indicators and decides whether the empty label
 * shows. onDestroyView unbinds the views, so any late callback must check the bound fields for
 * null first.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.bean.BannerBean;
import com.valdanix.szhlw.resident.ui.base.BaseFragment;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.main.adapter.GoodAdapter;
import com.valdanix.szhlw.resident.ui.main.adapter.MainMenuAdapter;
import com.valdanix.szhlw.resident.ui.main.adapter.RechargeCenterAdapter;
import com.valdanix.szhlw.resident.ui.main.bean.RecycleTypeMain;
import com.valdanix.szhlw.resident.ui.market.GoodDetailActivity;
import com.valdanix.szhlw.resident.ui.market.bean.Good;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeEnum;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeInfo;
import com.valdanix.szhlw.resident.ui.pre_recovery.PreRecoveryMainActivity;
import com.valdanix.szhlw.resident.ui.recharge.RechargeCenterActivity;
import com.valdanix.szhlw.resident.utils.GlideImageLoader;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewMainFragment extends BaseFragment {

    /**
     * Holds the binding from onCreateView so onDestroyView can clear the bound view fields and
     * click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycle_menu)
    RecyclerView recycle_menu;
    GoodAdapter adapter;
    MainMenuAdapter mainMenuAdapter;
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.recycle_czzx)
    RecyclerView recycle_czzx;
    RechargeCenterAdapter rechargeCenterAdapter;


    /**
     * Shared by the banner setup and its click listener: a clicked banner position is used
     * directly as an index into this list.
     */
    List<BannerBean> bannerBeans = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Loads only banners whose useStatus is "10" and whose bannerType is BannerBean.JM. On
            // DbException the earlier value is kept, and a null result is replaced below.
            bannerBeans = MyApplication.mDbManager.selector(BannerBean.class).where("useStatus", "=", "10")
                    .and("bannerType", "=", BannerBean.JM).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bannerBeans == null) {
            bannerBeans = new ArrayList<>();
        }
        // Image URLs are collected in the same order as bannerBeans, so banner position i maps
        // back to bannerBeans.get(i) in the click handler.
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            imgs.add(bannerBeans.get(i).picture);
        }
        // Raises the banner's indicator by a 20 px bottom margin. The cast assumes the indicator's
        // layout params are RelativeLayout params.
        LinearLayout views = (LinearLayout) banner.findViewById(R.id.circleIndicator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 20);
        views.setLayoutParams(layoutParams);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgs);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A null or empty linkUrl makes the banner click do nothing; otherwise the link
                // opens in WebActivity under the "url" key.
                String linkUrl = bannerBeans.get(position).linkUrl;
                if (StringUtils.isEmptyWithNull(linkUrl)) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("url", linkUrl);
                gotoActivity(WebActivity.class, b);
            }
        });
        // Starts with no data; getRecommendGoods fills it later through replace.
        adapter = new GoodAdapter(mContext, null);
        adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Good good = adapter.getItem(position);
                //跳转到商品详情
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", good);
                gotoActivity(GoodDetailActivity.class, bundle);
            }
        });
        recylerview.setAdapter(adapter);
        // Four goods per row.
        recylerview.setLayoutManager(new FixGridLayoutManager(mContext, 4));

        // Pull-to-refresh reloads the recommended goods, and load-more does nothing. The refresh
        // indicators are stopped in the request's onFinished.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getRecommendGoods();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        // Initial load, run before the other grids are set up.
        getRecommendGoods();


        //充值
        rechargeCenterAdapter = new RechargeCenterAdapter(mContext, RechargeTypeEnum.getMainMenuList());
        // When checkLogin() returns true the click is dropped; otherwise the chosen type's
        // typeCode is passed to RechargeCenterActivity under "INTENT_MODEL".
        rechargeCenterAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (checkLogin()) {
                    return;
                }
                RechargeTypeInfo rechargeTypeInfo = rechargeCenterAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_MODEL", rechargeTypeInfo.typeCode);
                startActivity(RechargeCenterActivity.class, bundle);
            }
        });
        recycle_czzx.setAdapter(rechargeCenterAdapter);
        recycle_czzx.setLayoutManager(new FixGridLayoutManager(mContext, 4));
        ///回收分类

        mainMenuAdapter = new MainMenuAdapter(mContext, getMenuList());
        // Menu items come from getMenuList, which yields null if the database read fails.
        mainMenuAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (checkLogin()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // isJd is true only when the item's fTypeStr equals this fixed label. Calling
                // equals on the literal means a null fTypeStr gives false instead of throwing.
                bundle.putBoolean("isJd", "家电回收".equals(((RecycleTypeMain) mainMenuAdapter.getItem(position)).fTypeStr));
                gotoActivity(PreRecoveryMainActivity.class, bundle);

            }
        });
        recycle_menu.setAdapter(mainMenuAdapter);
        // Four menu items per row.
        recycle_menu.setLayoutManager(new GridLayoutManager(mContext, 4));


    }

    /**
     * Returns every stored RecycleTypeMain row, or null after a DbException.
     */
    private List<RecycleTypeMain> getMenuList() {
        try {
            return MyApplication.mDbManager.findAll(RecycleTypeMain.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each time the fragment becomes visible again, the recommended goods are fetched again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i("wstag", "首页 onHiddenChanged=" + hidden);
        if (!hidden) {
            getRecommendGoods();
        }
    }

    /**
     * With true, the empty label shows only if the adapter has zero items. With false, it is
     * always hidden.
     */
    private void showOrHideEmpty(boolean isEmpty) {
        if (isEmpty) {
            if (adapter.getItemCount() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

    }

    private void getRecommendGoods() {

        // Hides the empty label while the request runs; onFinished decides again later.
        showOrHideEmpty(false);

        RequestParams params = new RequestParams(ApiConfig.GET_GOODS_LIST_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        // Only the first page of six recommended goods is ever requested.
        params.addParameter("page", 1);
        params.addParameter("rows", 6);
        params.addParameter("recommend", true);
        L.i("wstag_url", "获取推荐商品=" + ApiConfig.GET_GOODS_LIST_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID + "&page=1&rows=6&recommend=true");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                L.i("wstag_data", "获取推荐商品=" + data);
                // Defaults to 1, so a reply without "result" counts as a failure. Only 0 updates
                // the list.
                int result = data.optInt("result", 1);
                if (0 == result) {
                    JSONObject jsonObjectData = data.optJSONObject("data");
                    // The "rows" string is parsed into Goods. A null parse becomes an empty list,
                    // so replace clears the grid instead of keeping stale items.
                    List<Good> list = new Gson().fromJson(jsonObjectData.optString("rows"), new TypeToken<ArrayList<Good>>() {
                    }.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    adapter.replace(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // On error the grid keeps whatever it showed before.
                L.e("wstag_error", "获取推荐商品 error=" + ex.getMessage(), ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Waits 300 ms before stopping both refresh indicators and re-checking the empty
                // label. The null check covers the view being destroyed in that time, because
                // unbind sets these fields to null. For example, if the user leaves just after the
                // reply arrives, refreshLayout is null and the task returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout == null || tvEmpty == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                        showOrHideEmpty(true);
                    }
                }, 300);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; the fragment's view fields are null
        // afterwards.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_sygl})
    public void onViewClickedSywt() {
        // Opens the usage-guide page in WebActivity with a fixed title.
        WebActivity.startActivity(getActivity(), "使用攻略", "http://www.city-service.example/aliCityService/resources/js/useCase.html");
    }

    @OnClick(R.id.tv_cjwt)
    public void onViewClickedCjwt() {
        // Opens the FAQ page in WebActivity with a fixed title.
        WebActivity.startActivity(getActivity(), "常见问题", "http://www.city-service.example/aliCityService/resources/js/QA.html");
    }
}
