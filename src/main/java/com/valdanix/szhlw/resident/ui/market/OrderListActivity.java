/*
 * Shows the user's mall orders in a paged list and lets them open, cancel or pay an order. getData
 * loads pages of 20 into ShopOrderAdapter: pull-to-refresh resets page to 1 and load-more
 * increments it. Paying posts to the pay endpoint, runs the returned order string through the
 * Alipay SDK on a worker thread, and hands the result to MyHandler on the main thread. MyHandler
 * posts a PayResultEvent on success, which this activity receives through EventBus to reload the
 * list. Cancelling an order reloads page 1 once its request finishes, whatever the outcome.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.alipay.PayResult;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.PayResultEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.adapter.ShopOrderAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.Order;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderListActivity extends BaseActivity {
    /**
     * The message code the pay worker thread sends to MyHandler; handleMessage acts on no other
     * code.
     */
    private static final int ALIPAY_RESULT = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Created with no data; getData fills it, replacing the contents for page 1 and appending for
     * any later page.
     */
    ShopOrderAdapter adapter;

    /**
     * Page size sent as "rows"; a reply with fewer items than this is taken as the last page and
     * turns load-more off.
     */
    private final int rows = 20;
    int total = 0;
    /**
     * The first request made from onCreate goes out with page 1. Only page 1 replaces the list;
     * every other page is appended to it.
     */
    int page = 1;

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("商城订单");
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        adapter = new ShopOrderAdapter(mContext, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Tapping a row opens OrderDetailActivity with the order id under "id", the same as the
        // row's detail option.
        adapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle args = new Bundle();
                Order order = adapter.getItem(position);
                args.putString("id", order.id);
                jumpToActivity(OrderDetailActivity.class, args);
            }
        });

        // Cancel and pay both ask for confirmation first; the order is looked up by position when
        // the option is tapped, and the dialog keeps that object.
        adapter.setOnOptionClickLitener(new ShopOrderAdapter.OnOptionClickLitener() {
            @Override
            public void onCancelPayClick(View view, int position) {
                final Order order = adapter.getItem(position);
                new AlertDialog.Builder(mContext)
                        .setTitle("注意")
                        .setMessage("确定要取消订单吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelBill(order);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onPayOrderClick(View view, int position) {
                final Order order = adapter.getItem(position);
                new AlertDialog.Builder(mContext)
                        .setTitle("注意")
                        .setMessage("确定要支付该订单吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                payBill(order.id);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onDetailClick(View view, int position) {
                Bundle args = new Bundle();
                Order order = adapter.getItem(position);
                args.putString("id", order.id);
                jumpToActivity(OrderDetailActivity.class, args);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Back to the first page so that the reply replaces the whole list.
                page = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advanced before the request is sent; getData steps it back if this load fails.
                page++;
                getData();
            }
        });

        // First load, sent with the initial page of 1.
        getData();
    }

    //支付
    private void payBill(String id) {
        // Asks the server to create a payment for the order. Result 0 with a data.orderInfo string
        // starts the Alipay SDK. Any other result shows the server's msg, or a default text when
        // msg is empty.
        RequestParams params = new RequestParams(ApiConfig.GOTO_PAY_SHOP_BILL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", id);
        params.addParameter("loginType", "app");
        params.addParameter("payMethod", "30");

        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                L.t(response.toString());
                L.i("wstag_data", "提交订单=" + response);
                // A missing result field defaults to 1, so it counts as a failure.
                int result = response.optInt("result", 1);
                if (result == 0) {
                    JSONObject payData = response.optJSONObject("data");
                    String orderInfo = payData.optString("orderInfo");
                    // With an empty orderInfo nothing is started and no message is shown.
                    if (!StringUtils.isEmptyWithNull(orderInfo)) {
                        Runnable payRunnable = getAliPayRunnable(orderInfo);
                        // PayTask.payV2 blocks until the payment flow ends, so it runs on its own
                        // thread instead of the main thread that delivers this callback.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    String msg = response.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("提交订单失败");
                    } else {
                        showWarning(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showWarning("提交订单失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The task calls payV2 with the order string and sends the raw result map to mHandler as an
     * ALIPAY_RESULT message, which moves handling back to the main thread.
     */
    private Runnable getAliPayRunnable(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderListActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                L.e("vortexLog", result.toString());
                Message msg = mHandler.obtainMessage(ALIPAY_RESULT);
                msg.obj = result;
                msg.sendToTarget();
            }
        };
        return payRunnable;
    }

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler is
     * bound to the main looper and the pay thread's messages are handled there.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Turns the SDK's result map into a PayResult and shows a toast for it. The message is skipped
     * when the activity has already been collected or is finishing.
     */
    public static class MyHandler extends Handler {
        //持有弱引用HandlerActivity,GC回收时会被回收掉.
        private WeakReference<OrderListActivity> mActivityWeakReference;

        public MyHandler(OrderListActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OrderListActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    switch (msg.what) {
                        case ALIPAY_RESULT:
                            @SuppressWarnings("unchecked")
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            String resultInfo = payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            L.e("vortexLog", "resultStatus:" + resultStatus);
                            L.e("vortexLog", "resultInfo:" + resultInfo);
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                activity.showToast("支付成功");
                                // This activity subscribes to the event itself, so a successful
                                // payment also reloads this list.
                                EventBus.getDefault().post(new PayResultEvent());
                            } else {
                                activity.showToast("支付失败");
                            }
                            break;
                    }
                }
            }
        }
    }

    //取消订单
    private void cancelBill(Order order) {
        // Posts the cancel request. The list is reloaded from page 1 in onFinished, which xUtils
        // calls after success, error or cancellation. No error is shown to the user.
        RequestParams params = new RequestParams(ApiConfig.CANCEL_SHOP_BILL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", order.id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                L.t(response.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                page = 1;
                getData();
            }
        });
    }

    //获取数据
    private void getData() {
        // Hides the empty label while loading; onFinished decides again whether to show it.
        showOrHideEmpty(false);
        // Copy of the page this request asks for, because the refresh listeners can change page
        // before the reply arrives. For example, load-more sends page 3, then a pull-to-refresh
        // sets page to 1; the late page-3 reply is still appended rather than replacing the list.
        final int requestPage = page;
        RequestParams params = new RequestParams(ApiConfig.GET_SHOP_BILL_LIST_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("page", page);
        params.addParameter("rows", rows);
        L.i("wstag_url", "获取商城订单=" + ApiConfig.GET_SHOP_BILL_LIST_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID + "&page=" + page + "&rows=" + rows);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                L.i("wstag_data", "获取商城订单=" + response);
                int result = response.optInt("result", 1);
                if (result == 0) {
                    if (response.has("data")) {
                        JSONObject data = response.optJSONObject("data");
                        total = data.optInt("total");
                        // rows is parsed from its JSON string into Order objects; a null parse
                        // result becomes an empty list, so a page-1 reply with no rows clears the
                        // adapter.
                        List<Order> list = new Gson().fromJson(data.optString("rows"), new TypeToken<ArrayList<Order>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (requestPage == 1) {
                            adapter.replace(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // With rows at 20, a page of 20 keeps load-more on and a page of 7 turns
                        // it off. When the total is an exact multiple of 20, one more, empty
                        // request is needed to turn it off.
                        if (list.size() < rows) {
                            refreshLayout.setLoadMore(false);
                        } else {
                            refreshLayout.setLoadMore(true);
                        }
                    } else {
                        refreshLayout.setLoadMore(false);
                    }
                } else if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取商城订单 error=" + ex.getMessage(), ex);
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // After 300 ms, stops both the refresh and the load-more indicators and shows the
                // empty label if the adapter has no items. It also hides the request view that
                // onReceiveEvent may have shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                        showOrHideEmpty(true);
                        hideRequestView();
                    }
                }, 300);
            }
        });
    }

    /**
     * false always hides the label; true shows it only when the adapter holds no items.
     */
    private void showOrHideEmpty(boolean hide) {
        if (hide) {
            if (adapter.getItemCount() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a loading view and calls updateListener on the refresh layout; getData's onFinished
     * hides that view when a load completes.
     */
    @Subscribe
    public void onReceiveEvent(PayResultEvent event) {
        showRequestView("刷新数据...");
        refreshLayout.updateListener();
    }

    /**
     * Returns true so that this activity takes part in EventBus, which onReceiveEvent needs in
     * order to get PayResultEvent.
     */
    @Override
    protected boolean enableEventBus() {
        return true;
    }
}
