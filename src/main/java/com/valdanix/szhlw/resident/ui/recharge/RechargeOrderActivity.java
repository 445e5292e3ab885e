/*
 * Shows a recharge order for one product, loads the user's balances and then the pre-order price,
 * and lets the user pay. onCreate reads the intent extras, binds the views, and lays out the rows
 * for the recharge type. It then chains reqGetUserInfo into reqGetRechargeOrder, which fills
 * preOrderInfo. On confirm, a positive needPay sends the order to the server and passes the
 * returned orderInfo to the Alipay SDK on a worker thread; otherwise the remaining balances pay
 * after a password dialog. A successful Alipay result posts PayResultEvent, and onReceiveEvent
 * closes the screen on it.
 */
package com.valdanix.szhlw.resident.ui.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valdanix.common.factory.CnDialogFactory;
import com.valdanix.common.util.SharePreferUtil;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.UUIDGenerator;
import com.valdanix.common.util.VorLog;
import com.valdanix.common.view.dialog.OnDialogClickListener;
import com.valdanix.common.xutil.HttpSecondUtil;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.alipay.PayResult;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.PayResultEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.bean.RechargeTypeEnum;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargePreOrderInfo;
import com.valdanix.szhlw.resident.ui.recharge.entity.RechargeTypeChildInfo;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RechargeOrderActivity extends BaseActivity {

    /**
     * RechargeTypeEnum.getMenuByKey resolves this extra; a missing or unknown key closes the
     * activity in onCreate.
     */
    public static final String KEY_REQUEST_TYPE_CODE = "rechargeCode";

    public static final String KEY_REQUEST_PHONE = "phone";
    public static final String KEY_REQUEST_NAME = "name";
    public static final String KEY_REQUEST_CARD = "rechargeCard";

    /**
     * Carries a Serializable RechargeTypeChildInfo; its id is sent as businessId or businessDataId
     * in every order request, so it must be present.
     */
    public static final String KEY_REQUEST_TYPE = "rechargeType";
    public static final String KEY_REQUEST_CLASSES = "rechargeClasses";
    /**
     * Message code checked in MyHandler.handleMessage; messages with any other what value are
     * ignored.
     */
    private static final int ALI_PAY_RESULT = 1;
    private View layout_card;
    private TextView tv_card_prompt;
    private TextView tv_card;
    private View layout_name;
    private TextView tv_name;
    private View layout_phone;
    private TextView tv_phone;
    private TextView tv_project_name;
    private TextView tv_phone_prompt;
    private TextView hejiPrice;
    private TextView flbLeft;
    private TextView flbDes;
    private TextView lqbLeft;
    private TextView lqbDes;
    private View ll_pay;
    private TextView needPrice;
    private TextView tv_operation_confirm;
    private RechargeTypeEnum selectMenuType;
    private String rechargeCard;
    private String name;
    private String phone;
    /**
     * Only tested for emptiness to decide whether the password dialog may open; the password typed
     * into the dialog is what gets sent.
     */
    private String tradePassword;
    /**
     * Null until reqGetRechargeOrder succeeds; its needPay decides which payment path the confirm
     * button takes.
     */
    private RechargePreOrderInfo preOrderInfo;
    private RechargeTypeChildInfo rechargeType;
    /**
     * Order id made on the first balance payment and kept for later submissions from this screen
     * instance.
     */
    private String id;
    /**
     * Built during field initialisation, so it is bound to the thread that creates the activity;
     * the payment thread sends its result here.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before the views are set up means initViewLayout and the requests never run
        // with a null type.
        selectMenuType = RechargeTypeEnum.getMenuByKey(getIntent().getStringExtra(KEY_REQUEST_TYPE_CODE));
        if (selectMenuType == null) {
            showToast("数据异常!");
            finish();
            return;
        }
        mActionBar.setTitle("充值订单");
        phone = getIntent().getStringExtra(KEY_REQUEST_PHONE);
        name = getIntent().getStringExtra(KEY_REQUEST_NAME);
        rechargeCard = getIntent().getStringExtra(KEY_REQUEST_CARD);
        rechargeType = (RechargeTypeChildInfo) getIntent().getSerializableExtra(KEY_REQUEST_TYPE);
        // initView must run first because initViewLayout writes into the views it looks up.
        initView();
        initViewLayout();
        reqGetUserInfo();
    }

    /**
     * Posts tenant and user ids. A missing result field defaults to 1, so it counts as failure. On
     * result 0 it fills both balance labels and stores the trade password, then requests the
     * pre-order, so pricing loads only after user status. A non-zero result or an HTTP failure
     * shows the error view, whose retry runs this method again.
     */
    private void reqGetUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", MySharePreferUtils.getUserId(mContext));
        params.put("userType", 10);
        HttpSecondUtil.post(ApiConfig.GET_RESIDENTSYNC_URL, params, new MyRequestCallBack(true, false) {
            @Override
            public void onSuccess(JSONObject resultObj) {
                L.i("wstag_data", "用户状态信息=" + resultObj);
                int result = resultObj.optInt("result", 1);
                if (result == 0) {
                    JSONObject dataObj = resultObj.optJSONObject("data");
                    // optDouble falls back to 0 when the key is absent; the float cast means a
                    // value such as 12.5 is shown as "12.5".
                    float coinPurse = (float) dataObj.optDouble("coinPurse", 0.00);
                    lqbLeft.setText(String.valueOf(coinPurse));
                    float balanceClassify = (float) dataObj.optDouble("balanceClassify", 0.00);
                    flbLeft.setText(String.valueOf(balanceClassify));
                    tradePassword = dataObj.optString("tradePassword");
                    reqGetRechargeOrder();
                } else {
                    showNetWorkErrorView(new Runnable() {
                        @Override
                        public void run() {
                            reqGetUserInfo();
                        }
                    });
                    showWarning("用户状态获取失败");
                }
            }

            @Override
            public void onFailed(int httpCode, String errorMsg) {
                super.onFailed(httpCode, errorMsg);
                showNetWorkErrorView(new Runnable() {
                    @Override
                    public void run() {
                        reqGetUserInfo();
                    }
                });
            }
        });
    }

    /**
     * All three rows start hidden, and each type reveals its own. Phone and traffic show
     * rechargeCard in the phone row, not the phone extra. Oil shows card, name and phone.
     * Entertainment shows only the card row with a different prompt. Any other type shows just the
     * project name.
     */
    private void initViewLayout() {
        tv_project_name.setText(rechargeType.getGoodsName());
        layout_card.setVisibility(View.GONE);
        layout_name.setVisibility(View.GONE);
        layout_phone.setVisibility(View.GONE);
        switch (selectMenuType) {
            case RechargePhone:
                layout_phone.setVisibility(View.VISIBLE);
                tv_phone_prompt.setText("号码");
                tv_phone.setText(rechargeCard);
                break;
            case RechargeTraffic:
                layout_phone.setVisibility(View.VISIBLE);
                tv_phone_prompt.setText("号码");
                tv_phone.setText(rechargeCard);
                break;
            case RechargeOil:
                layout_card.setVisibility(View.VISIBLE);
                layout_name.setVisibility(View.VISIBLE);
                layout_phone.setVisibility(View.VISIBLE);
                tv_card.setText(rechargeCard);
                tv_name.setText(name);
                tv_phone_prompt.setText("持卡人手机号");
                tv_phone.setText(phone);
                break;
            case RechargeEntertainment:
                layout_card.setVisibility(View.VISIBLE);
                tv_card_prompt.setText("账号");
                tv_card.setText(rechargeCard);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while preOrderInfo is null. The pay section appears only for needPay above 0,
     * so a needPay of 0 hides it.
     */
    private void initRechargeOrderInfo() {
        if (preOrderInfo != null) {
            flbDes.setText("(分类币可抵" + preOrderInfo.getBalanceClassify() + ")");
            lqbDes.setText("(零钱包可抵" + preOrderInfo.getCoinPurse() + ")");
            hejiPrice.setText(String.valueOf(preOrderInfo.getTotalPay()));
            needPrice.setText(String.valueOf(preOrderInfo.getNeedPay()));
            if (preOrderInfo.getNeedPay() > 0) {
                ll_pay.setVisibility(View.VISIBLE);
            } else {
                ll_pay.setVisibility(View.GONE);
            }
            // The confirm button is made visible only here, after the pricing has been rendered.
            tv_operation_confirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSimpleClick(View v, int id) {
        super.onSimpleClick(v, id);
        switch (id) {
            case R.id.tv_operation_confirm:
                // A positive needPay means the balances do not cover the order, so the server
                // creates a payment order. Otherwise the balances pay for it after the password is
                // entered.
                if (preOrderInfo.getNeedPay() > 0) {
                    reqGetOrderVoucher();
                } else {
                    // No stored trade password means no dialog; the user is only asked to set one.
                    if (StringUtils.isEmptyWithNull(tradePassword)) {
                        showToast("请先设置商城密码！");
                    } else {
                        // A non-empty confirmed entry is submitted as the trade password; empty
                        // input only shows a toast.
                        CnDialogFactory.createEditDialog(mContext, "商城密码", "提交订单", "取消", "请输入支付密码", 40, new OnDialogClickListener() {
                            @Override
                            public void onConfirmClick(String msg) {
                                super.onConfirmClick(msg);
                                if (StringUtils.isNotEmptyWithNull(msg)) {
                                    reqPayRechargeOrder(msg);
                                } else {
                                    showToast("请输入支付密码!");
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Any PayResultEvent closes this screen, including the one MyHandler posts after an Alipay
     * success. Posting through a view delays finish by 400 ms on the main thread, so the toast can
     * appear first.
     */
    @Subscribe
    public void onReceiveEvent(final PayResultEvent event) {
        tv_project_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }


    /**
     * Must run off the main thread because payV2 blocks until the user leaves the payment flow;
     * the true argument asks the SDK to show its loading UI. The result map is handed to mHandler
     * so it is handled back on the handler's thread.
     */
    private Runnable getAliPayRunnable(final String orderInfo) {
        return new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                L.e("vortexLog", result.toString());
                Message msg = mHandler.obtainMessage(ALI_PAY_RESULT);
                msg.obj = result;
                msg.sendToTarget();
            }
        };
    }

    /**
     * Static, holding only a weak reference, so a pending payment message does not keep a closed
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<RechargeOrderActivity> mActivityWeakReference;

        public MyHandler(RechargeOrderActivity activity) {
            this.mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeOrderActivity activity = mActivityWeakReference.get();
            // Drops the result when the activity has been collected or is finishing, so no toast
            // or event follows a closed screen.
            if (activity != null && !activity.isFinishing()
                    && msg.what == ALI_PAY_RESULT) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                VorLog.i("resultStatus:" + resultStatus);
                VorLog.i("resultInfo:" + resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    activity.showToast("支付成功");
                    // onReceiveEvent handles this event and finishes the activity.
                    EventBus.getDefault().post(new PayResultEvent());
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    activity.showToast("支付失败");
                }
            }
        }
    }

    /**
     * Sends businessId from the selected product and parses the data field as a string with Gson
     * into RechargePreOrderInfo, then renders it. A failure shows the error view with a retry of
     * this request only, because the user info is already loaded.
     */
    private void reqGetRechargeOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", SharePreferUtil.getUserId(mContext));
        params.put("businessId", rechargeType.getId());
        HttpSecondUtil.post(ApiConfig.GET_RECHARGE_PRE_ORDER_INFO_URL, params, new MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String data = response.optString("data");
                Gson gson = new Gson();
                preOrderInfo = gson.fromJson(data, RechargePreOrderInfo.class);
                initRechargeOrderInfo();
            }

            @Override
            public void onFailed(int httpCode, String errorMsg) {
                super.onFailed(httpCode, errorMsg);
                showNetWorkErrorView(new Runnable() {
                    @Override
                    public void run() {
                        reqGetRechargeOrder();
                    }
                });
            }
        });
    }


    /**
     * Posts a JSON body for the cash-payment order. name and phone are added only when non-empty,
     * so types without those extras omit them. A non-empty data.orderInfo starts the Alipay
     * thread; an empty one shows a failure toast.
     */
    private void reqGetOrderVoucher() {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", MySharePreferUtils.getUserId(mContext));
        params.put("loginType", "app");
        params.put("payMethod", "30");
        params.put("businessDataId", rechargeType.getId());
        params.put("accountNum", rechargeCard);
        if (StringUtils.isNotEmptyWithNull(name)) {
            params.put("personName", name);
        }
        if (StringUtils.isNotEmptyWithNull(phone)) {
            params.put("personPhone", phone);
        }
        params.put("prizeNum", 1);
        HttpSecondUtil.postJsonContent(ApiConfig.CONFIRM_RECHARGE_ORDER_INFO_WITH_CASE_URL, params, new MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                JSONObject dataObj = response.optJSONObject("data");
                String orderInfo = dataObj.optString("orderInfo");
                if (StringUtils.isNotEmptyWithNull(orderInfo)) {
                    Runnable payRunnable = getAliPayRunnable(orderInfo);
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    showToast("支付失败");
                }
            }
        });
    }


    /**
     * Sends the same order fields as reqGetOrderVoucher, plus the client id and the entered trade
     * password. Success shows a toast and closes the screen after 400 ms.
     */
    private void reqPayRechargeOrder(String orderPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", Constants.TENANT_ID);
        params.put("userId", MySharePreferUtils.getUserId(mContext));
        params.put("loginType", "app");
        // The id is generated once and then reused, so a repeated submission after a failed
        // attempt sends the same id.
        if (StringUtils.isEmptyWithNull(id)) {
            id = UUIDGenerator.getUUID();
        }
        params.put("id", id);
        params.put("businessDataId", rechargeType.getId());
        params.put("accountNum", rechargeCard);
        if (StringUtils.isNotEmptyWithNull(name)) {
            params.put("personName", name);
        }
        if (StringUtils.isNotEmptyWithNull(phone)) {
            params.put("personPhone", phone);
        }
        params.put("tradePassword", orderPwd);
        params.put("prizeNum", 1);
        HttpSecondUtil.postJsonContent(ApiConfig.CONFIRM_RECHARGE_ORDER_INFO_URL, params, new MyRequestCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                showToast("支付成功");
                tv_project_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 400);
            }
        });
    }

    /**
     * Opts this screen into the base class's EventBus handling, which onReceiveEvent relies on.
     */
    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_recharge_order;
    }

    /**
     * Every view used by initViewLayout and initRechargeOrderInfo is looked up here from
     * activity_recharge_order.
     */
    private void initView() {
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        layout_card = (View) findViewById(R.id.layout_card);
        tv_card_prompt = (TextView) findViewById(R.id.tv_card_prompt);
        tv_card = (TextView) findViewById(R.id.tv_card);
        layout_name = (View) findViewById(R.id.layout_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        layout_phone = (View) findViewById(R.id.layout_phone);
        tv_phone_prompt = (TextView) findViewById(R.id.tv_phone_prompt);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        hejiPrice = (TextView) findViewById(R.id.hejiPrice);
        flbLeft = (TextView) findViewById(R.id.flbLeft);
        flbDes = (TextView) findViewById(R.id.flbDes);
        lqbLeft = (TextView) findViewById(R.id.lqbLeft);
        lqbDes = (TextView) findViewById(R.id.lqbDes);
        ll_pay = (View) findViewById(R.id.ll_pay);
        needPrice = (TextView) findViewById(R.id.needPrice);
        tv_operation_confirm = (TextView) findViewById(R.id.tv_operation_confirm);
        // Registers the confirm button so its clicks reach onSimpleClick with its id.
        setSimpleClick(R.id.tv_operation_confirm);
    }
}
