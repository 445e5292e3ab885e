/*
 * Shows the details of one recharge order and lets a pending order be paid with Alipay. onCreate
 * reads the order id, binds the views and requests the detail. Each successful response replaces
 * rechargeOrderInfo, and initViewData redraws the screen from it. Pull-to-refresh and the error
 * view's retry both rerun the same request. Paying asks for confirmation, fetches an Alipay order
 * string from the server and runs the Alipay SDK on a worker thread, whose result comes back
 * through MyHandler; a successful payment posts a PayResultEvent, which this activity also
 * receives and answers by refreshing.
 */
package com.valdanix.szhlw.resident.ui.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.factory.CnDialogFactory;
import com.valdanix.common.util.SharePreferUtil;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.dialog.OnDialogClickListener;
import com.valdanix.common.xutil.HttpSecondUtil;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.alipay.PayResult;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.PayResultEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeEnum;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeOrderInfo;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeOrderStatusEnum;
import com.valdanix.szhlw.resident.utils.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

// 充值订单详情
public class RechargeOrderDetailActivity extends BaseActivity {
    /**
     * Message code the pay runnable sends and MyHandler matches to recognise an Alipay result.
     */
    private static final int ALI_PAY_RESULT = 1;

    /**
     * Order id taken from the intent and sent as "id" in both the detail and the voucher request;
     * it is non-empty once onCreate passes its check.
     */
    private String orderId;

    private View layout_card;
    private TextView tv_card_prompt;
    private TextView tv_card;
    private View layout_name;
    private TextView tv_name;
    private View layout_phone;
    private TextView tv_phone_prompt;
    private TextView tv_phone;
    private MaterialRefreshLayout refreshLayout;
    private TextView tv_order_status;
    private TextView tv_time_type;
    private TextView tv_time;
    private TextView tv_recharge_des;
    private TextView condition;
    private TextView price;
    private TextView tv_goods_count;
    private View ll_flb;
    private TextView tv_flb;
    private View ll_qb;
    private TextView tv_lqb;
    private View ll_zf_online;
    private TextView tv_zf;
    private View ll_zf_style;
    private TextView tv_zf_style_zfb;
    private TextView tv_zf_style_wx;
    private TextView tv_pay;
    private ImageView pic;

    /**
     * Latest parsed order detail; it stays null until the first valid response, and initViewData
     * reads nothing else.
     */
    private RechargeOrderInfo rechargeOrderInfo;

    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * so results sent from the pay thread are handled there.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBar.setTitle("订单详情");
        //获取上个页面的数据
        orderId = getIntent().getStringExtra("INTENT_MODEL");

        // A null or empty id shows a toast and finishes; the return keeps view setup and the
        // request from running on a closing activity.
        if (StringUtils.isEmptyWithNull(orderId)) {
            showToast("数据异常!");
            finish();
            return;
        }

        initView();
        initViewLayout();
        // At this point rechargeOrderInfo is still null, so this call only hides the pay button
        // until the detail arrives.
        initViewData();
        reqGetDataDetail();
    }

    private void initViewLayout() {
        // Pulling to refresh reruns the detail request, and that request's onFinished closes the
        // refresh indicator.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reqGetDataDetail();
            }
        });
    }

    private void initView() {
        layout_card = findViewById(R.id.layout_card);
        tv_card_prompt = (TextView) findViewById(R.id.tv_card_prompt);
        tv_card = (TextView) findViewById(R.id.tv_card);
        layout_name = findViewById(R.id.layout_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        layout_phone = findViewById(R.id.layout_phone);
        tv_phone_prompt = (TextView) findViewById(R.id.tv_phone_prompt);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refreshLayout);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_recharge_des = (TextView) findViewById(R.id.tv_recharge_des);
        condition = (TextView) findViewById(R.id.condition);
        price = (TextView) findViewById(R.id.price);
        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);
        ll_flb = findViewById(R.id.ll_flb);
        tv_flb = (TextView) findViewById(R.id.tv_flb);
        ll_qb = findViewById(R.id.ll_qb);
        tv_lqb = (TextView) findViewById(R.id.tv_lqb);
        ll_zf_online = findViewById(R.id.ll_zf_online);
        tv_zf = (TextView) findViewById(R.id.tv_zf);
        ll_zf_style = findViewById(R.id.ll_zf_style);
        tv_zf_style_wx = (TextView) findViewById(R.id.tv_zf_style_wx);
        tv_zf_style_zfb = (TextView) findViewById(R.id.tv_zf_style_zfb);
        tv_time_type = (TextView) findViewById(R.id.tv_time_type);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        pic = (ImageView) findViewById(R.id.pic);

        // 点击事件
        setSimpleClick(R.id.tv_pay);
    }

    private void initViewData() {
        // The pay button is hidden first, so only the pending branch below shows it again; a
        // refresh after payment hides it once the status changes.
        tv_pay.setVisibility(View.GONE);

        if (null != rechargeOrderInfo) {

            tv_order_status.setText(rechargeOrderInfo.getOrderStatusStr());
            //商品名称
            tv_recharge_des.setText(rechargeOrderInfo.getGoodsName());
            //金额
            price.setText(String.valueOf(rechargeOrderInfo.getPrice()));
            //商品数量
            tv_goods_count.setText(String.valueOf(rechargeOrderInfo.getPrizeNum()));

            //资金类型
            tv_flb.setText("￥ " + String.valueOf(rechargeOrderInfo.getPayClassify()));
            tv_lqb.setText("￥ " + String.valueOf(rechargeOrderInfo.getPayCoinPurse()));
            tv_zf.setText("￥ " + String.valueOf(rechargeOrderInfo.getPayOther()));
            // 商品图片
            pic.setImageResource(RechargeTypeEnum.getMenuByValue(rechargeOrderInfo.getLabelTypeName()).getGoodsImg());
            //支付方式
            //1:微信,即20,只显示微信
            //2:支付宝,即30,只显示支付宝
            tv_zf_style_wx.setVisibility(RechargeOrderStatusEnum.DZF.getKey().equals(rechargeOrderInfo.getOrderStatus())
                    || rechargeOrderInfo.getPayMethod() != 20 ? View.GONE : View.VISIBLE);
            // With the previous statement, the WeChat label shows only for a non-pending order
            // whose payMethod is 20, and the Alipay label shows for any pending order or payMethod
            // 30; a pending order with payMethod 20 therefore shows only the Alipay label.
            tv_zf_style_zfb.setVisibility(RechargeOrderStatusEnum.DZF.getKey().equals(rechargeOrderInfo.getOrderStatus())
                    || rechargeOrderInfo.getPayMethod() == 30 ? View.VISIBLE : View.GONE);

            // All three rows are hidden before the switch, so only the rows of the current type
            // appear; a type not listed below leaves them all hidden.
            layout_card.setVisibility(View.GONE);
            layout_name.setVisibility(View.GONE);
            layout_phone.setVisibility(View.GONE);
            //充值类型
            RechargeTypeEnum rechargeTypeEnum = RechargeTypeEnum.getMenuByValue(rechargeOrderInfo.getLabelTypeName());
            // Phone and traffic orders show the number in the phone row; oil orders show card,
            // holder name and holder phone; entertainment orders reuse the card row for the
            // account.
            switch (rechargeTypeEnum) {
                case RechargePhone:
                    layout_phone.setVisibility(View.VISIBLE);
                    tv_phone_prompt.setText("号码");
                    tv_phone.setText(rechargeOrderInfo.getAccountNum());
                    break;
                case RechargeTraffic:
                    layout_phone.setVisibility(View.VISIBLE);
                    tv_phone_prompt.setText("号码");
                    tv_phone.setText(rechargeOrderInfo.getAccountNum());
                    break;
                case RechargeOil:
                    layout_card.setVisibility(View.VISIBLE);
                    layout_name.setVisibility(View.VISIBLE);
                    layout_phone.setVisibility(View.VISIBLE);
                    tv_card.setText(rechargeOrderInfo.getAccountNum());
                    tv_name.setText(rechargeOrderInfo.getPersonName());
                    tv_phone_prompt.setText("持卡人手机号");
                    tv_phone.setText(rechargeOrderInfo.getPersonPhone());
                    break;
                case RechargeEntertainment:
                    layout_card.setVisibility(View.VISIBLE);
                    tv_card_prompt.setText("账号");
                    tv_card.setText(rechargeOrderInfo.getAccountNum());
                    break;
            }
            //订单状态

            //1. 待支付 : 只显示下单时间,并且显示付款按钮
            //2. 已支付、待充值、已完成、取消订单、已关闭 : 显示交易时间,优先取支付时间
            RechargeOrderStatusEnum orderStatus = RechargeOrderStatusEnum.valueOf(rechargeOrderInfo.getOrderStatus());
            // A pending order shows its order time and the pay button; every other listed status
            // shows a transaction time instead.
            switch (orderStatus) {
                case DZF://待支付
                    tv_time_type.setText("下单时间：");
                    tv_time.setText(rechargeOrderInfo.getTradeTimeStr());
                    tv_pay.setVisibility(View.VISIBLE);
                    break;
                case YZF://已支付
                case DCZ://待充值
                case YWC://已完成
                case QXDD://取消订单
                case YGB://已关闭
                    tv_time_type.setText("交易时间：");
                    // Payment time wins when present; otherwise the order time is shown, so the
                    // time row is never left from a previous render.
                    if (StringUtils.isNotEmptyWithNull(rechargeOrderInfo.getPayTimeStr())) {
                        tv_time.setText(rechargeOrderInfo.getPayTimeStr());
                    } else {
                        tv_time.setText(rechargeOrderInfo.getTradeTimeStr());
                    }
                    break;
            }


        }

    }

    @Override
    protected void onSimpleClick(View v, int id) {
        super.onSimpleClick(v, id);
        switch (id) {
            case R.id.tv_pay: {
                // The voucher is fetched only after the user confirms in the dialog.
                CnDialogFactory.createSimpleDialog(mContext, "确认支付吗？", new OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        super.onConfirmClick(content);
                        // 支付凭证
                        reqGetPayVoucher();


                    }
                });
            }
            break;
        }
    }

    /**
     * Static, holding the activity only weakly, so a queued pay result does not keep a closed
     * activity alive; results arriving after the activity is gone or finishing are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<RechargeOrderDetailActivity> mActivityWeakReference;

        public MyHandler(RechargeOrderDetailActivity activity) {
            mActivityWeakReference = new WeakReference<RechargeOrderDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeOrderDetailActivity rechargeOrderDetailActivity = mActivityWeakReference.get();
            if (rechargeOrderDetailActivity != null && !rechargeOrderDetailActivity.isFinishing()) {
                switch (msg.what) {
                    case ALI_PAY_RESULT:
                        // msg.obj is the result map from payV2, placed there by the pay runnable.
                        Map<String, String> payResult = (Map<String, String>) msg.obj;
                        PayResult payResult1 = new PayResult(payResult);
                        String resultInfo = payResult1.getResult();
                        String resultStatus = payResult1.getResultStatus();
                        L.e("vortexLog", "resultStatus:" + resultStatus);
                        L.e("vortexLog", "resultInfo:" + resultInfo);
                        // Only status "9000" counts as success; any other value, including null,
                        // shows the failure toast. The posted event is received by this activity's
                        // own onReceiveEvent, which refreshes the order.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            rechargeOrderDetailActivity.showToast("支付成功");
                            EventBus.getDefault().post(new PayResultEvent());
                        } else {
                            rechargeOrderDetailActivity.showToast("支付失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 支付宝支付（需要通过服务器获取orderInfo）
    private Runnable getAliPayRunnable(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so this runnable runs on the thread started
        // in reqGetPayVoucher; passing true asks the SDK to show its loading indicator.
        return new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(RechargeOrderDetailActivity.this);
                Map<String, String> payResult = payTask.payV2(orderInfo, true);
                L.e("vortexLog", payResult.toString());

                // The result is not applied on this worker thread; it is passed to mHandler, which
                // handles it on the handler's looper.
                Message msg = mHandler.obtainMessage(ALI_PAY_RESULT);
                msg.obj = payResult;
                msg.sendToTarget();
            }
        };
    }

    /**
     * Runs for any PayResultEvent posted on the default bus while this activity is subscribed,
     * including the one MyHandler posts after a successful payment; it shows a loading view and
     * triggers the refresh layout.
     */
    @Subscribe
    public void onReceiveEvent(PayResultEvent event) {
        // 刷新数据
        showRequestView("刷新数据...");
        refreshLayout.updateListener();
    }

    /**
     * 获取充值订单详情
     */
    private void reqGetDataDetail() {
        // The detail is looked up by tenant, the stored user id and the order id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", SharePreferUtil.getUserId(mContext));
        params.put("id", orderId);

        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_ORDER_INFO_BY_ID_URL, params,
                new CnBaseActivity.MyRequestCallBack() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        // optString gives an empty string when "data" is missing, and Gson then
                        // yields null, which the next check catches.
                        rechargeOrderInfo = new Gson().fromJson(response.optString("data"), RechargeOrderInfo.class);

                        // A null detail or one without an id is handled like a failed request: the
                        // error view's retry reruns this same method.
                        if (null == rechargeOrderInfo || StringUtils.isEmptyWithNull(rechargeOrderInfo.getId())) {
                            showNetWorkErrorView(new Runnable() {
                                @Override
                                public void run() {
                                    reqGetDataDetail();
                                }
                            });
                        } else {
                            initViewData();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        showNetWorkErrorView(new Runnable() {
                            @Override
                            public void run() {
                                reqGetDataDetail();
                            }
                        });

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Closing the refresh indicator is delayed by 300 ms after every request,
                        // whether it succeeded or failed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishRefresh();
                            }
                        }, 300);
                    }
                });

    }

    /**
     * 获取充值订单支付凭证
     */
    private void reqGetPayVoucher() {
        // Same identifying fields as the detail request, plus the login type and payment method
        // the voucher needs.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", SharePreferUtil.getUserId(mContext));
        params.put("id", orderId);
        params.put("loginType", "app");
        // The method is fixed to "30", the value initViewData uses for the Alipay label.
        params.put("payMethod", "30");

        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_ORDER_PAY_VOUCHER_URL, params,
                new CnBaseActivity.MyRequestCallBack() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        JSONObject dataJson = response.optJSONObject("data");
                        // A missing data object gives a null orderInfo, which falls into the
                        // failure toast below.
                        String orderInfo = dataJson == null ? null : dataJson.optString("orderInfo");

                        if (StringUtils.isNotEmptyWithNull(orderInfo)) {
                            Runnable payRunnable = getAliPayRunnable(orderInfo);
                            // A new thread is started for each confirmed payment, because the
                            // runnable's payV2 call blocks.
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            showToast("获取支付凭证失败！");
                        }
                    }


                });
    }


    @Override
    protected boolean enableEventBus() {
        // Returning true turns on event bus use for this activity, which onReceiveEvent depends
        // on.
        return true;
    }

    @Override
    public int getContentViewById() {
        // Supplies the layout whose ids initView looks up.
        return R.layout.activity_recharge_order_detail;
    }
}
