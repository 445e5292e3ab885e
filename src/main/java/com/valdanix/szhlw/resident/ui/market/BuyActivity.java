/*
 * Runs the checkout screen for one market goods purchase: it reads the goods, chosen spec and
 * quantity from the launching Intent, fetches the user's balances and trade password, and
 * recomputes the total and any cash still due each time that fetch finishes. FLB goods are paid
 * with classify currency plus coin purse, GYF goods with score, and any shortfall is paid in cash
 * through Alipay or WeChat. The fields payPrice, totalprice and minFlb are shared state:
 * getTotalPrice and getNeedPayNum write them, and the submit path reads them to choose between the
 * password-protected balance order and the cash order. A successful Alipay result comes back
 * through a weak-reference Handler and closes the screen via a PayResultEvent.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.valdanix.szhlw.resident.eventbus.ShowPwdUpdateEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.login.Register1Activity;
import com.valdanix.szhlw.resident.ui.market.bean.GoodsDetail;
import com.valdanix.szhlw.resident.ui.market.bean.GoodsType;
import com.valdanix.szhlw.resident.ui.market.bean.PrizeSpecBean;
import com.valdanix.szhlw.resident.ui.market.bean.ReceiveAddress;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;
import com.valdanix.szhlw.resident.wxapi.WXpayUtils;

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

/**
 * Activity that binds its views with ButterKnife and keeps all order state in the fields below;
 * price figures are recomputed from the latest balances in initView rather than updated step by
 * step.
 */
public class BuyActivity extends BaseActivity {

    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.pic)
    ImageView mPic;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.condition)
    TextView mCondition;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.buyNum)
    TextView mBuyNum;
    @BindView(R.id.peisongPrice)
    TextView mPeisongPrice;
    @BindView(R.id.btn_address)
    Button btnAddress;
    @BindView(R.id.receiveValue)
    TextView mReceiveValue;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.hejiPrice)
    TextView mHejiPrice;
    @BindView(R.id.hejiPriceUnit)
    TextView mHejiPriceUnit;
    @BindView(R.id.liuyan)
    EditText mLiuyan;
    @BindView(R.id.lqbLeft)
    TextView lqbLeft;
    @BindView(R.id.lqbDes)
    TextView lqbDes;
    @BindView(R.id.submitBuy)
    TextView submitBuy;
    @BindView(R.id.needPrice)
    TextView mNeedPrice;
    @BindView(R.id.flbLeft)
    TextView mFlbLeft;
    @BindView(R.id.flbDes)
    TextView mFlbDes;
    @BindView(R.id.gyfLeft)
    TextView gyfLeft;
    @BindView(R.id.gyfDes)
    TextView gyfDes;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.ll_flb)
    LinearLayout llFlb;
    @BindView(R.id.ll_gyf)
    LinearLayout llGyf;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.wx)
    RadioButton mWx;
    @BindView(R.id.zfb)
    RadioButton mZfb;

    /**
     * Message code that the Alipay worker thread posts to mHandler; handleMessage switches on it.
     */
    private static final int ALIPAY_RESULT = 1;
    /**
     * Address the order ships to, set by the default-address request or by the address picker; for
     * useType QM it stays null and submitBill does not require it.
     */
    ReceiveAddress receiveAddress;
    /**
     * Quantity from the Intent extra num; 0 means the extra was missing, and onCreate then closes
     * the screen.
     */
    int buyNum = 0;
    GoodsDetail detail;
    PrizeSpecBean selectPrize;
    GoodsType goodsType;
    /**
     * Balances filled by getStatus from the data object, each defaulting to 0 when its key is
     * absent; they stay 0 until the first successful fetch.
     */
    float coinPurse;
    float balanceClassify;
    float balanceScore;
    /**
     * Glide options for the goods image: the goods mipmap shows while loading and on error, the
     * picture is center-cropped with 6px rounded corners, the memory cache is skipped and only the
     * transformed resource is cached on disk.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.goods)
            .error(R.mipmap.goods)
            .transforms(new CenterCrop(), new RoundedCorners(6))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * Order total in the goods' currency, transfer fee included; only getTotalPrice writes it.
     */
    float totalprice = 0;
    /**
     * Cash still owed after balances, set by getNeedPayNum and reset in onSubmitBuyClicked. A
     * value of 0 routes submission through the trade-password dialog; above 0 it goes through the
     * cash order.
     */
    float payPrice = 0;
    /**
     * Smallest amount of classify currency the order needs (quantity times the spec's
     * classifyCurrency); below it, the buy button is disabled for FLB goods.
     */
    float minFlb = 0;
    /**
     * Mall trade password from the user status; empty means none is set, and onSubmitBuyClicked
     * then prompts the user to set one.
     */
    private String tradePassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // All three extras are required; getIntExtra returns 0 when num is absent, so 0 counts as
        // missing.
        detail = (GoodsDetail) getIntent().getSerializableExtra("bean");
        selectPrize = (PrizeSpecBean) getIntent().getSerializableExtra("select");
        buyNum = getIntent().getIntExtra("num", 0);
        // finish() only schedules closing, so the return is what keeps the rest of onCreate from
        // dereferencing a null detail or selectPrize.
        if (detail == null || selectPrize == null || buyNum == 0) {
            finish();
            showError("传递数据有误,请检查!");
            return;
        }
        // The goods' prizeProperty decides FLB versus GYF pricing for every later calculation.
        goodsType = GoodsType.init(detail.prizeProperty);
        // Goods with useType QM need no shipping address, so the default-address lookup is
        // skipped.
        if (!"QM".equals(detail.useType)) {
            getDefaltAddress();
        }
        // initView is not called here; it runs when the status request finishes, so prices are
        // first drawn with the fetched balances.
        getStatus();
        // Pulling to refresh refetches balances and password, which redraws the whole order
        // through getStatus's onFinished.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getStatus();
            }
        });
    }

    /**
     * Redraws the order from the current fields; it runs after each status fetch and each order
     * submission, so it must cope with balances still at 0.
     */
    private void initView() {
        Glide.with(mContext).load(detail.getFirstImageUrl()).apply(options).into(mPic);
        mDes.setText(selectPrize.name);
        // getTotalPrice must run before the checks below, because it sets the totalprice and
        // minFlb that both branches and getNeedPayNum compare against.
        mHejiPrice.setText(getTotalPrice());
        // FLB goods show the classify currency and coin purse rows and hide the score row; the buy
        // button is enabled only when classify currency reaches minFlb.
        if (goodsType == GoodsType.FLB) {
            mCondition.setText(String.format("最低需要%s分类币",detail.classifyCurrency));
            llGyf.setVisibility(View.GONE);
            mFlbLeft.setText(String.valueOf(balanceClassify));
            if (balanceClassify < minFlb) {
                mFlbDes.setText("(分类币不足,不可购买)");
                submitBuy.setEnabled(false);
                submitBuy.setBackgroundResource(R.color.solid);
            }else {
                mFlbDes.setText(String.format("(分类币可抵%s)", "¥"+balanceClassify));
                submitBuy.setEnabled(true);
                submitBuy.setBackgroundResource(R.color.colorPrimary);
            }

            lqbLeft.setText(String.valueOf(coinPurse));
            lqbDes.setText(String.format("(零钱包可抵%s)", "¥"+coinPurse));
        } else {
            mCondition.setVisibility(View.GONE);
            llFlb.setVisibility(View.GONE);
            llQb.setVisibility(View.GONE);
            gyfLeft.setText(String.valueOf(balanceScore));
            if (balanceScore < totalprice) {
                gyfDes.setText("(公益分不足,不可购买)");
                submitBuy.setEnabled(false);
                submitBuy.setBackgroundResource(R.color.solid);
            } else {
                gyfDes.setText(String.format("(公益分可抵%s)", balanceScore));
                submitBuy.setEnabled(true);
                submitBuy.setBackgroundResource(R.color.colorPrimary);
            }
        }
        mPrice.setText(selectPrize.showPrice);
        mBuyNum.setText("数量:" + buyNum);
        // An empty or null transferFee is shown as 0, matching how getTotalPrice skips it.
        if (StringUtils.isEmptyWithNull(detail.transferFee))
            mPeisongPrice.setText("0");
        else
            mPeisongPrice.setText(detail.transferFee);
        // This call also toggles the cash-payment row and sets payPrice as a side effect.
        mNeedPrice.setText(getNeedPayNum());
    }

    /**
     * Returns the text for the amount still due and, as side effects, sets payPrice and shows or
     * hides the cash-payment choices; totalprice and minFlb must already be current.
     */
    private String getNeedPayNum() {
        if (goodsType == GoodsType.FLB) {

            // Example: total 33, minFlb 10, classify 20, coin purse 5. Classify currency reaches
            // the minimum, but neither 20 nor 25 is greater than 33, so the last branch sets
            // payPrice to 33 - 20 - 5 = 8 and shows the pay row.
            if (balanceClassify >= minFlb) {
                if (balanceClassify > totalprice) {
                    payPrice = 0;
                    llPay.setVisibility(View.GONE);
                    return "0";
                } else if (coinPurse + balanceClassify > totalprice) {
                    payPrice = 0;
                    llPay.setVisibility(View.GONE);
                    return "0";
                } else {
                    llPay.setVisibility(View.VISIBLE);
                    payPrice = totalprice - balanceClassify - coinPurse;
                    return "¥ "+String.valueOf(payPrice);
                }
            } else {
                llPay.setVisibility(View.VISIBLE);
                if (coinPurse > 0) {
                    payPrice = totalprice - coinPurse;
                } else {
                    payPrice = totalprice;
                }
                return "¥ "+String.valueOf(totalprice);
            }

        } else if (goodsType == GoodsType.GYF) {
            payPrice = 0;
            if (balanceScore < totalprice) {
                payPrice = totalprice - balanceScore;
                return String.valueOf(payPrice);
            }else {
                return "0";
            }
        }
        // Any other goods type shows 0, and payPrice keeps its previous value.
        return "0";
    }

    /**
     * Recomputes totalprice from the quantity, the selected spec and the transfer fee (for FLB
     * goods also minFlb) and returns the total as text.
     */
    private String getTotalPrice() {
        totalprice = 0;
        if (goodsType == GoodsType.FLB) {
            // Example: 2 items with spec price 10 and classifyCurrency 5, plus transferFee "3",
            // give minFlb 10, k 30 and totalprice 33.
            minFlb = buyNum * selectPrize.classifyCurrency;
            float k = buyNum * (selectPrize.price + selectPrize.classifyCurrency);
            // The fee is assigned before k is added, which is why totalprice is zeroed first; a
            // non-numeric fee makes Float.parseFloat throw NumberFormatException.
            if (!StringUtils.isEmptyWithNull(detail.transferFee)) {
                totalprice = Float.parseFloat(detail.transferFee);
            }
            totalprice += k;
        } else if (goodsType == GoodsType.GYF) {
            totalprice += buyNum * selectPrize.score;
            if (!StringUtils.isEmptyWithNull(detail.transferFee)) {
                totalprice += Float.parseFloat(detail.transferFee);
            }
        }
        return String.valueOf(totalprice);
    }

    @Override
    protected void initActionBar(CnActionBar cnActionBar) {
        super.initActionBar(cnActionBar);
        cnActionBar.setTitle("待付款");
    }

    /**
     * Balance-only orders (payPrice 0) need a trade password entered in a dialog; orders with a
     * cash part go straight to submitBill with no password.
     */
    @OnClick(R.id.submitBuy)
    public void onSubmitBuyClicked() {
        if (payPrice == 0) {
            // Without a trade password, the user is sent to Register1Activity with type 3;
            // tradePassword is refreshed later by updateShopPwd when a ShowPwdUpdateEvent arrives.
            if (StringUtils.isEmptyWithNull(tradePassword)) {
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("当前未设置商城交易,请前往设置密码")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, Register1Activity.class);
                                intent.putExtra("type", 3);
                                startActivity(intent);
                            }
                        })
                        .show();
            } else {
                // These three amounts are only passed to InPutShopPwdDialogFragment; for FLB goods
                // they stay 0 unless the balances cover the total.
                float lqb = 0;
                float flb = 0;
                float qyf = 0;
                if (goodsType == GoodsType.FLB) {
                    // Checked again here because only initView sets the button state, and it may
                    // be stale.
                    if (balanceClassify < minFlb) {
                        showWarning("分类币不足,不可购买");
                        return;
                    }
                    // Example with total 33: classify 40 sets qyf to 33; classify 20 with coin
                    // purse 15 sets qyf to 20 and lqb to 13.
                    if (balanceClassify > totalprice) {
                        payPrice = 0;
                        qyf = totalprice;
                    } else if (coinPurse + balanceClassify >= totalprice) {
                        payPrice = 0;
                        qyf = balanceClassify;
                        lqb = totalprice - balanceClassify;
                    }
                } else if (goodsType == GoodsType.GYF) {
                    // For GYF goods, the whole total goes into flb.
                    flb = totalprice;
                }
                InPutShopPwdDialogFragment fragment = InPutShopPwdDialogFragment.newInstance(detail, qyf, lqb, flb);
                fragment.setOnClickListener(new InPutShopPwdDialogFragment.onActionClickListener() {
                    @Override
                    public void onCancel(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOk(DialogFragment dialog, String pwd) {
                        submitBill(pwd);
                        dialog.dismiss();
                    }
                });
                fragment.show(getSupportFragmentManager(), InPutShopPwdDialogFragment.class.getSimpleName());
            }
        } else {
            submitBill(null);
        }

    }

    /**
     * Wraps the blocking Alipay payV2 call so it runs off the main thread; the result map reaches
     * the UI only through mHandler.
     */
    private Runnable getAliPayRunnable(final String info) {
        return new Runnable() {
            @Override
            public void run() {
                final String orderInfo = info;   // 订单信息

                // PayTask is built on this activity, and payV2 blocks the worker thread until the
                // payment flow returns its result map.
                PayTask alipay = new PayTask(BuyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                L.e("vortexLog", result.toString());


                // obtainMessage ties the message to mHandler, so sendToTarget delivers it on the
                // thread that created mHandler.
                Message msg = mHandler.obtainMessage(ALIPAY_RESULT);
                msg.obj = result;
                msg.sendToTarget();
            }
        };

    }

    /**
     * Created during activity construction on the main thread, so the handler runs on the main
     * Looper.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity only
     * through a WeakReference.
     */
    public static class MyHandler extends Handler {

        private WeakReference<BuyActivity> mActivityWeakReference;

        public MyHandler(BuyActivity activity) {
            mActivityWeakReference = new WeakReference<BuyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BuyActivity activity = mActivityWeakReference.get();
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case ALIPAY_RESULT:
                        // The unchecked cast holds because getAliPayRunnable is the only sender of
                        // ALIPAY_RESULT here, and it puts the payV2 map in obj.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        L.e("vortexLog", "resultStatus:" + resultStatus);
                        L.e("vortexLog", "resultInfo:" + resultInfo);
                        // Only resultStatus "9000" counts as success; any other status shows the
                        // failure toast and keeps the screen open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            activity.showToast("支付成功");
                            // This activity's onReceiveEvent also receives the posted
                            // PayResultEvent and closes the screen.
                            EventBus.getDefault().post(new PayResultEvent());
                        } else {
                            activity.showToast("支付失败");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns true to opt this screen into the event bus used by both onReceiveEvent handlers.
     */
    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * Any PayResultEvent, whichever payment path posted it, closes the checkout.
     */
    @Subscribe
    public void onReceiveEvent(PayResultEvent event) {
        finish();
    }

    /**
     * Posts the tenant and user ids to the resident sync endpoint to load the three balances and
     * the trade password; on success or failure, onFinished redraws the order.
     */
    private void getStatus() {
        RequestParams params = new RequestParams(ApiConfig.GET_RESIDENTSYNC_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        L.i("wstag_url", "用户状态信息=" + ApiConfig.GET_RESIDENTSYNC_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "用户状态信息=" + result);
                // A missing result key defaults to 1, so only an explicit 0 is treated as success.
                int resultCode = result.optInt("result", 1);
                if (resultCode == 0) {
                    JSONObject object = result.optJSONObject("data");
                    coinPurse = (float) object.optDouble("coinPurse", 0);
                    balanceClassify = (float) object.optDouble("balanceClassify", 0);
                    balanceScore = (float) object.optDouble("balanceScore", 0);
                    tradePassword = object.optString("tradePassword");
                } else {
                    showWarning("用户状态获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "用户状态信息 error=" + ex.getMessage(), ex);
                showWarning("用户状态获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs after success, error or cancel; the refresh spinner stops after 300 ms, while
            // initView redraws at once.
            @Override
            public void onFinished() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 300);
                initView();
            }
        });
    }

    /**
     * Places the order: checks the address, picks the cash or balance endpoint from payPrice,
     * sends the parameters and, for cash orders, hands the returned orderInfo to Alipay or WeChat.
     */
    private void submitBill(String payPwd) {

        // Shipped goods cannot be ordered without an address; QM goods skip this check and the
        // recieveAddressId parameter.
        if (!"QM".equals(detail.useType) && receiveAddress == null) {
            showWarning("请选择收货地址");
            return;
        }
        // payPrice, as last set by getNeedPayNum or onSubmitBuyClicked, decides the endpoint, so
        // it must be current before this call.
        boolean needPay = false;
        if (payPrice > 0) {
            needPay = true;
        }
        String url;
        if (needPay) {
            url = ApiConfig.COMMIT_PRIZEORDER_WITH_CASH_URL;
        } else {
            url = ApiConfig.COMMIT_PRIZEORDER_URL;
        }
        RequestParams params = new RequestParams(url);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("recieverId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("prizeId", detail.id);
        params.addParameter("prizeSpecId", selectPrize.id);
        params.addParameter("prizeNum", buyNum);
        params.addParameter("remark", mLiuyan.getText().toString());
        params.addParameter("loginType", "APP");
        // Builds a copy of the request for the log that mirrors the parameters added to params.
        StringBuilder sb = new StringBuilder();
        sb.append("提交订单");
        sb.append(needPay ? ApiConfig.COMMIT_PRIZEORDER_WITH_CASH_URL : ApiConfig.COMMIT_PRIZEORDER_URL).append("?");
        sb.append("tenantId").append("=").append(Constants.TENANT_ID);
        sb.append("&recieverId=").append(MySharePreferUtils.getUserId(mContext));
        sb.append("&prizeId=").append(detail.id);
        sb.append("&prizeSpecId=").append(selectPrize.id);
        sb.append("&prizeNum=").append(buyNum);
        sb.append("&remark=").append(mLiuyan.getText().toString());
        sb.append("&loginType=").append("APP");
        if (needPay) {
            // The payment method code is 20 when the mWx radio is checked, 30 when mZfb is
            // checked, and 10 when neither is.
            int payMethod = 10;
            if (mWx.isChecked()) {
                payMethod = 20;
            } else if (mZfb.isChecked()) {
                payMethod = 30;
            }
            params.addParameter("payMethod", payMethod);
            params.addParameter("payCash", payPrice);
            sb.append("&payMethod=").append(payMethod);
            sb.append("&payCash=").append(payPrice);
        } else {
            params.addParameter("payMethod", 0);
            params.addParameter("tradePassword", payPwd);
            // the trade password is masked in the log
            sb.append("&tradePassword=").append("***");
            sb.append("&payMethod=").append(0);
        }
        if (!"QM".equals(detail.useType)) {
            params.addParameter("recieveAddressId", receiveAddress.id);
        }
        L.i("wstag_url", sb.toString());
        // Copy of needPay for the anonymous callback, which can only capture effectively final
        // locals.
        boolean finalNeedPay = needPay;
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "提交订单=" + result);
                int resultCode = result.optInt("result", 1);
                if (resultCode == 0) {
                    // Cash orders keep the screen open until the payment result arrives; balance
                    // orders close as soon as the server accepts them.
                    if (finalNeedPay) {
                        String orderInfo = result.optJSONObject("data").optString("orderInfo");
                        if (!StringUtils.isEmptyWithNull(orderInfo)) {
                            // The radio buttons are read again when the response arrives, so the
                            // channel follows their state at that moment; an empty orderInfo
                            // starts no payment.
                            if (mZfb.isChecked()) {
                                Runnable payRunnable = getAliPayRunnable(orderInfo);
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (mWx.isChecked()) {
                                PayByWx(orderInfo);
                            }
                        }
                    } else {
                        finish();
                    }
                } else {
                    // Shows the server's msg when present, otherwise a generic failure warning.
                    String msg = result.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("提交订单失败");
                    } else {
                        showWarning(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "提交订单 error=" + ex.getMessage(), ex);
                showWarning("提交订单失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Redraws the order after any outcome, recomputing totals and payPrice from the
            // current balances.
            @Override
            public void onFinished() {
                initView();
            }
        });
    }

    /**
     * Passes the server's orderInfo unchanged to WXpayUtils.Pay.
     */
    private void PayByWx(String orderInfo) {
        WXpayUtils.Pay(orderInfo);
    }

    /**
     * Both the add-address button and the address card open the address list with type 1, under
     * request code 100, which onActivityResult matches.
     */
    @OnClick({R.id.btn_address, R.id.clickChangeAddress})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        jumpToActivityForResult(ReceiveAddressListActivity.class, bundle, 100);
    }

    /**
     * Fetches the user's addresses with setDefault true and shows the first one returned; an empty
     * list, a failure code or an error leaves receiveAddress unchanged and shows the add-address
     * button.
     */
    public void getDefaltAddress() {
        showRequestView();
        RequestParams params = new RequestParams(ApiConfig.GET_RECEIVING_ADDRESS_LIST_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("residentId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("setDefault", "true");
        L.i("wstag_url", "默认收货地址=" + ApiConfig.GET_RECEIVING_ADDRESS_LIST_URL
                + "?tenantId=" + Constants.TENANT_ID + "&residentId=" + MySharePreferUtils.getUserId(mContext));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "默认收货地址=" + result);
                int resultCode = result.optInt("result", 1);
                if (resultCode == 0) {
                    // data is read as a string and parsed by Gson into a list of ReceiveAddress.
                    String data = result.optString("data");
                    Gson gson = new Gson();
                    List<ReceiveAddress> addressList = gson.fromJson(data,
                            new TypeToken<ArrayList<ReceiveAddress>>() {
                            }.getType());
                    if (addressList == null || addressList.isEmpty()) {
                        clAddress.setVisibility(View.GONE);
                        btnAddress.setVisibility(View.VISIBLE);
                    } else {
                        receiveAddress = addressList.get(0);
                        mReceiveValue.setText(receiveAddress.receiver + "   " + receiveAddress.phone);
                        mAddress.setText(receiveAddress.districtName + receiveAddress.address);
                        clAddress.setVisibility(View.VISIBLE);
                        btnAddress.setVisibility(View.GONE);
                    }
                } else {
                    String msg = result.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showToast("获取默认收货地址失败");
                    } else {
                        showWarning(msg);
                    }
                    clAddress.setVisibility(View.GONE);
                    btnAddress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取默认收货地址 error", ex);
                clAddress.setVisibility(View.GONE);
                btnAddress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // The loading view is hidden after 300 ms on every outcome.
            @Override
            public void onFinished() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideRequestView();
                    }
                }, 300);
            }
        });
    }

    /**
     * Only a RESULT_OK reply to request 100 replaces the address; a reply without an address extra
     * keeps the current one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            ReceiveAddress address = (ReceiveAddress) data.getSerializableExtra("address");
            if (address != null) {
                receiveAddress = address;
                mReceiveValue.setText(receiveAddress.receiver + "   " + receiveAddress.phone);
                mAddress.setText(receiveAddress.districtName + receiveAddress.address);
                clAddress.setVisibility(View.VISIBLE);
                btnAddress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes only the trade password, so a newly set password can be used without reloading
     * balances.
     */
    @Subscribe
    public void onReceiveEvent(ShowPwdUpdateEvent event){
        updateShopPwd();
    }

    /**
     * Sends the same request as getStatus but stores only tradePassword and does not call
     * initView, so totals and balances stay as they were.
     */
    private void updateShopPwd() {
        showRequestView("刷新信息中...");
        RequestParams params = new RequestParams(ApiConfig.GET_RESIDENTSYNC_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        L.i("wstag_url", "用户状态信息=" + ApiConfig.GET_RESIDENTSYNC_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "用户状态信息=" + result);
                int resultCode = result.optInt("result", 1);
                if (resultCode == 0) {
                    JSONObject object = result.optJSONObject("data");
                    tradePassword = object.optString("tradePassword");
                } else {
                    showWarning("用户状态获取失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "用户状态信息 error=" + ex.getMessage(), ex);
                showWarning("用户状态获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                hideRequestView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_buy;
    }

}
