/*
 * Shows the signed-in user's recharge orders in a paged, pull-to-refresh list, and lets the user
 * cancel an order or pay it through Alipay. onCreate builds the views and loads page 1. The
 * refresh and load-more listeners call reqGetOrderList, whose callback replaces or appends adapter
 * data and records the last loaded page in page. Paying first fetches an order string from the
 * server, runs the Alipay PayTask on a new thread, and passes the result map to MyHandler. On
 * success MyHandler posts a PayResultEvent, which this activity receives because enableEventBus
 * returns true.
 */
package com.valdanix.szhlw.resident.ui.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.factory.CnDialogFactory;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.dialog.OnDialogClickListener;
import com.valdanix.common.xutil.HttpSecondUtil;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.alipay.PayResult;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.PayResultEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.recharge.adapter.RechargeOrderCenterAdapter;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeOrderInfo;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RechargeOrderCenterActivity extends BaseActivity {

    private MaterialRefreshLayout refresh_layout;
    private RecyclerView recycler_view;
    private TextView tv_empty;
    private RechargeOrderCenterAdapter rechargeOrderCenterAdapter;
    /**
     * Last page number loaded successfully; it starts at 0, so a load-more before any success asks
     * for page 1. Only onSuccess with a non-null data object changes it, so a failed request keeps
     * the old value.
     */
    int page = 0;

    /**
     * The what code that MyHandler matches for messages carrying an Alipay result map.
     */
    private static final int ALI_PAY_RESULT = 1;
    /**
     * Created while the activity is being constructed, so it is bound to that thread's looper and
     * holds the activity only weakly.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Runs for each PayResultEvent on the default bus, including the one MyHandler posts after a
     * successful payment. It shows the request view and calls the refresh layout's updateListener.
     */
    @Subscribe
    public void onReceiveEvent(PayResultEvent event) {
        showRequestView("刷新数据...");
        refresh_layout.updateListener();
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a destroyed activity
     * reachable. If the activity is gone, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<RechargeOrderCenterActivity> mActivityWeakReference;

        public MyHandler(RechargeOrderCenterActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeOrderCenterActivity activity = mActivityWeakReference.get();
            if (activity != null) {
                // Results that arrive after the activity starts finishing are ignored, so no toast
                // is shown on a closing screen.
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case ALI_PAY_RESULT:
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        L.e("vortexLog", "resultStatus:" + resultStatus);
                        L.e("vortexLog", "resultInfo:" + resultInfo);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            activity.showToast("支付成功");
                            EventBus.getDefault().post(new PayResultEvent());
                        } else {
                            activity.showToast("支付失败");
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_recharge_order_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle("充值订单");
        initView();
        // The order matters: initViewLayout uses the views found by initView, and the first list
        // request's callback needs the adapter to exist already.
        initViewLayout();
        reqGetOrderList(true);
    }

    private void initView() {
        refresh_layout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
    }

    private void initViewLayout() {
        // The adapter starts with no data. getItemCount on it later decides whether the empty text
        // is shown.
        rechargeOrderCenterAdapter = new RechargeOrderCenterAdapter(mContext, null);
        recycler_view.setAdapter(rechargeOrderCenterAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        // An item click and the detail option both open RechargeOrderDetailActivity with only the
        // order id, under the key INTENT_MODEL.
        rechargeOrderCenterAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                RechargeOrderInfo rechargeOrderInfo = rechargeOrderCenterAdapter.getItem(position);
                bundle.putString("INTENT_MODEL", rechargeOrderInfo.getId());
                jumpToActivity(RechargeOrderDetailActivity.class, bundle);
            }
        });

        rechargeOrderCenterAdapter.setOnOptionClickListener(new RechargeOrderCenterAdapter.OnOptionClickListener() {
            @Override
            public void onCancelPayClick(View view, final int position) {
                CnDialogFactory.createSimpleDialog(mContext, "确定要取消订单吗?", new OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        super.onConfirmClick(content);
                        RechargeOrderInfo item = rechargeOrderCenterAdapter.getItem(position);
                        reqCancelOrder(item.getId());
                    }
                });
            }

            @Override
            public void onPayOrderClick(View view, final int position) {
                CnDialogFactory.createSimpleDialog(mContext, "确定要支付该订单吗?", new OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        super.onConfirmClick(content);
                        RechargeOrderInfo item = rechargeOrderCenterAdapter.getItem(position);
                        reqGetPayVoucher(item.getId());
                    }
                });
            }

            @Override
            public void onDetailClick(View view, int position) {
                Bundle bundle = new Bundle();
                RechargeOrderInfo rechargeOrderInfo = rechargeOrderCenterAdapter.getItem(position);
                bundle.putString("INTENT_MODEL", rechargeOrderInfo.getId());
                jumpToActivity(RechargeOrderDetailActivity.class, bundle);
            }
        });

        // Pulling down reloads from page 1 and replaces the list. Pulling up requests the page
        // after page and appends it.
        refresh_layout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reqGetOrderList(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                reqGetOrderList(false);
            }
        });
    }

    // 获取充值订单支付凭证
    private void reqGetPayVoucher(String orderId) {
        // Sends the order id with a fixed loginType of app and payMethod of 30. The response's
        // data.orderInfo is the string handed unchanged to Alipay.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", MySharePreferUtils.getUserId(mContext));
        params.put("id", orderId);
        params.put("loginType", "app");
        params.put("payMethod", "30");
        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_ORDER_PAY_VOUCHER_URL, params, new CnBaseActivity.MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.t(jsonObject.toString());

                JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                String orderInfo = jsonObject2 == null ? null : jsonObject2.optString("orderInfo");
                // The pay call runs on its own thread because PayTask.payV2 blocks until the user
                // finishes paying. Without orderInfo, the server's msg is shown, or a generic
                // failure text if msg is empty.
                if (!StringUtils.isEmptyWithNull(orderInfo)) {
                    Runnable payRunnable = getAliPayRunnable(orderInfo);
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    String errorStr = jsonObject.optString("msg");
                    if (StringUtils.isEmptyWithNull(errorStr)) {
                        showWarning("支付失败");
                    } else {
                        showWarning(errorStr);
                    }
                }
            }
        });
    }

    private Runnable getAliPayRunnable(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The true argument lets the SDK show its loading view. The result cannot touch
                // the UI from this thread, so it goes back through mHandler as an ALI_PAY_RESULT
                // message.
                PayTask alipay = new PayTask(RechargeOrderCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                L.e("vortexLog", result.toString());

                Message msg = mHandler.obtainMessage(ALI_PAY_RESULT);
                msg.obj = result;
                msg.sendToTarget();
            }
        };
        return payRunnable;
    }

    // 取消充值订单
    private void reqCancelOrder(String orderId) {
        // Cancels by order id. The server's reply is only logged, and the screen's state comes
        // from the reload that follows.
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", MySharePreferUtils.getUserId(mContext));
        params.put("id", orderId);
        HttpSecondUtil.post(ApiConfig.CANCEL_RECHARGE_ORDER_URL, params, new CnBaseActivity.MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.t(jsonObject.toString());
            }

            // The reload sits in onFinished, not onSuccess, so page 1 is fetched again without
            // depending on onSuccess running.
            @Override
            public void onFinished() {
                reqGetOrderList(true);
            }
        });
    }

    // 查询充值订单列表
    private void reqGetOrderList(final boolean isRefresh) {
        // Refresh always asks for page 1. Load-more asks for the page after the last loaded one;
        // for example, with page at 2 it requests page 3, 20 rows per page.
        final int pageNo = isRefresh ? 1 : page + 1;
        // The empty text is hidden while a request is in flight. onFinished decides it again once
        // the adapter holds the new data.
        showOrHideEmpty(false);
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", MySharePreferUtils.getUserId(mContext));
        params.put("page", pageNo);
        params.put("rows", 20);
        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_ORDER_LIST_URL, params, new CnBaseActivity.MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                // A response with no data object leaves page and the adapter unchanged. onFinished
                // still stops the spinners.
                if (jsonObject2 == null) {
                    return;
                }
                // page advances before the rows are parsed, so a load-more that returns an empty
                // list still moves to the next page number.
                page = pageNo;
                List<RechargeOrderInfo> dataList = new Gson().fromJson(jsonObject2.optString("rows"), new TypeToken<ArrayList<RechargeOrderInfo>>() {
                }.getType());
                if (isRefresh) {
                    rechargeOrderCenterAdapter.replace(dataList);
                } else {
                    rechargeOrderCenterAdapter.addAll(dataList);
                }
                // Load-more stays on only when a full page came back. For example, 20 rows keeps
                // it on, while 7 rows or a null list turns it off, since no further page is
                // expected.
                refresh_layout.setLoadMore(dataList == null || dataList.size() != 20 ? false : true);
            }

            @Override
            public void onFinished() {
                // After a 300 ms delay, this stops both refresh animations, sets the empty text
                // from the current item count and hides the request view shown by onReceiveEvent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_layout.finishRefresh();
                        refresh_layout.finishRefreshLoadMore();
                        showOrHideEmpty(true);
                        hideRequestView();
                    }
                }, 300);
            }
        });
    }

    /**
     * false always hides the empty text. true shows it only when the adapter holds zero items.
     */
    private void showOrHideEmpty(boolean isShow) {
        if (isShow) {
            if (rechargeOrderCenterAdapter.getItemCount() == 0) {
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }
}
