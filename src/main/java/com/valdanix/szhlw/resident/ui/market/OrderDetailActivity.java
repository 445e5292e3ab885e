/*
 * Shows one shop order's details and lets the user pay for it through Alipay. onCreate reads the
 * order id from the launching intent and calls getData, which posts it to the order-detail API,
 * parses the returned data object into an OrderDetail and hands it to initData to fill the views,
 * show the payment rows that apply and choose buttons from the order status. Pull-to-refresh
 * reruns getData. Tapping pay asks for confirmation, requests Alipay order info from the server,
 * runs PayTask on a worker thread and passes the result to MyHandler on the main thread. On
 * success MyHandler posts a PayResultEvent, which onReceiveEvent answers by showing a request view
 * and calling the refresh layout's updateListener.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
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
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.market.bean.OrderDetail;
import com.valdanix.szhlw.resident.ui.market.bean.OrderStatus;
import com.valdanix.szhlw.resident.ui.market.bean.QmBean;
import com.valdanix.szhlw.resident.ui.my.adapter.QmBeanAdapter;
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

/**
 * 商城购买 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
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
    @BindView(R.id.liuyan)
    TextView mLiuyan;
    @BindView(R.id.flbDes)
    TextView mFlbDes;
    @BindView(R.id.lqbDes)
    TextView mLqbDes;
    @BindView(R.id.gyjfValue)
    TextView mGyjfValue;
    @BindView(R.id.zhifuPrice)
    TextView mZhifuPrice;
    @BindView(R.id.payWay)
    TextView mPayWay;
    @BindView(R.id.payTime)
    TextView mPayTime;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.qmRv)
    RecyclerView mQmRv;
    /**
     * Rebuilt from detail.couponCode on every initData, so a refresh never adds to the previous
     * codes.
     */
    private List<QmBean> mQmDataList;
    /**
     * Created only when the order has coupon codes, so it stays null for address-only orders.
     */
    private QmBeanAdapter mQmAdapter;
    @BindView(R.id.ll_flb)
    LinearLayout llFlb;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.ll_gyf)
    LinearLayout llGyf;
    @BindView(R.id.ll_zf)
    LinearLayout llZf;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.applySale)
    TextView applySale;
    @BindView(R.id.lqbLeft)
    TextView mLqbLeft;
    @BindView(R.id.peisongTitle)
    TextView mPeisongTitle;
    @BindView(R.id.peisongPriceUnit)
    TextView mPeisongPriceUnit;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.status)
    TextView status;

    /**
     * The what value for messages sent from the Alipay worker thread; MyHandler handles only this
     * code.
     */
    private static final int ALIPAY_RESULT = 1;//支付宝支付结果
    /**
     * Order id from the "id" intent extra, sent by both getData and payBill; it is null if the
     * extra was not supplied.
     */
    String id;
    /**
     * Shared Glide options for the product image: the goods image shows while loading and on
     * error, the image is fit-centred before 6-pixel rounded corners are applied, the memory cache
     * is skipped and the transformed result is cached on disk.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.goods)
            .error(R.mipmap.goods)
            .transforms(new FitCenter(), new RoundedCorners(6))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * Set by each initData from detail.orderStatus; records the status that chose which action
     * button is visible.
     */
    OrderStatus orderStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read before getData so that the first request already carries the order id.
        id = getIntent().getStringExtra("id");
        getData();
        //下拉刷新
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Each pull reloads the whole order; the spinner is stopped later in getData's
                // onFinished, not here.
                getData();
            }
        });
    }


    @Override
    protected void initActionBar(CnActionBar cnActionBar) {
        super.initActionBar(cnActionBar);
        cnActionBar.setTitle("订单详情");
    }

    /**
     * Posts the tenant id, the stored user id and the order id. Only a response whose result is 0
     * (a missing result defaults to 1, which counts as failure) and that has a data key replaces
     * detail and redraws; any other response, or an error, leaves the screen as it was.
     */
    private void getData() {
        RequestParams params = new RequestParams(ApiConfig.GET_SHOP_BILL_DETAIL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", id);
        L.i("wstag_url", "获取商城订单详情=" + ApiConfig.GET_SHOP_BILL_DETAIL_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID + "&id=" + id);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("wstag_data", "获取商城订单详情=" + jsonObject);
                if (jsonObject.optInt("result", 1) == 0) {//返回成功
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        // The field is assigned before the null check, so a parse that yields null
                        // also clears detail while initData is skipped.
                        detail = gson.fromJson(data.toString(), new TypeToken<OrderDetail>() {
                        }.getType());
                        if (detail != null) {
                            initData();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged; the user sees no message, and onFinished still ends
                // the refresh.
                L.e("wstag_error", "获取商城订单详情 error=" + throwable.getMessage(), throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            // Runs after the request ends, whatever the outcome; after 300 ms it stops the pull
            // spinner and hides any request view, including the one shown by onReceiveEvent.
            @Override
            public void onFinished() {
                //下拉刷新结束
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        hideRequestView();
                    }
                }, 300);
            }
        });
    }

    /**
     * Trims a decimal string: "12.500" becomes "12.5" and "3.0" becomes "3." and then "3". The
     * indexOf > 0 guard keeps strings without a dot intact, so "100" is not cut to "1".
     */
    private String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Null until the first successful load; onViewClicked checks for that before opening the
     * after-sale screen.
     */
    OrderDetail detail;

    /**
     * Writes every text field from detail, then shows the optional rows that apply, the buttons
     * for the current status and either the coupon list or the delivery address. It can run
     * several times, once per successful refresh.
     */
    private void initData() {
        Glide.with(mContext)
                .load(detail.getFirstImageUrl())
                .apply(options)
                .into(mPic);
        mDes.setText(detail.prizeName);
        mCondition.setText(detail.prizeSpec);
        mPrice.setText(detail.showPrice);
        mBuyNum.setText(String.valueOf(detail.prizeNum));
        mPeisongPrice.setText(String.valueOf(detail.transferFee));
        mLiuyan.setText(detail.remark);
        // For example, a value that prints as "3.0" is shown as "3分类币".
        mFlbDes.setText(subZeroAndDot(String.valueOf(detail.payClassify)) + "分类币");
        mLqbDes.setText(String.valueOf(detail.coinPurse));
        mGyjfValue.setText(String.valueOf(detail.payScore) + "公益分");
        mZhifuPrice.setText(String.valueOf(detail.payCash));
        mPayWay.setText(detail.payMethodStr);
        mPayTime.setText(detail.tradeTime);
        status.setText(detail.orderStatusStr);
        // A payment row is made visible only for a strictly positive amount; a zero or negative
        // amount leaves the row as the layout set it.
        if (detail.payClassify > 0) {
            llFlb.setVisibility(View.VISIBLE);
        }
        if (detail.payScore > 0) {
            llGyf.setVisibility(View.VISIBLE);
        }
        if (detail.coinPurse > 0) {
            llQb.setVisibility(View.VISIBLE);
        }
        if (detail.payCash > 0) {
            llZf.setVisibility(View.VISIBLE);
        }
        // The remark and payment-method rows follow the same pattern, shown only when their text
        // is not empty.
        if (!StringUtils.isEmptyWithNull(detail.remark)) {
            llRemark.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmptyWithNull(detail.payMethodStr)) {
            llPayType.setVisibility(View.VISIBLE);
        }
        // Stored as the field so the chosen status is kept beside the loaded detail.
        orderStatus = OrderStatus.valueOf(detail.orderStatus);
        // Colour and both buttons are reset before the switch, so a refresh after a status change
        // does not keep the previous order state's buttons or grey text.
        status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        applySale.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
        // Only DZF shows the pay button; YZF, QRDD and YFH show the after-sale button; QXDD and
        // YGB grey out the status text. Any other status keeps the primary colour and shows
        // neither button.
        switch (orderStatus) {
            case DZF://待支付
                pay.setVisibility(View.VISIBLE);
                break;
            case YZF://已支付
                applySale.setVisibility(View.VISIBLE);
                break;
            case QRDD://确认订单
                applySale.setVisibility(View.VISIBLE);
                break;
            case YFH://已发货
                applySale.setVisibility(View.VISIBLE);
                break;
            case QXDD://取消订单
                status.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_777));
                break;
            case YGB://已关闭
                status.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_777));
                break;
            default:
                break;
        }
        mQmDataList = new ArrayList<>();
        if (!StringUtils.isEmptyWithNull(detail.couponCode)) {//优惠券,逗号分隔
            // Each comma-separated code becomes one row: "A1,B2" gives two rows. Trailing empty
            // pieces are dropped by split, so "A1," gives one row, but "A1,,B2" yields an empty
            // middle row.
            String[] signCodeArr = detail.couponCode.split(",");
            for (String s : signCodeArr) {
                QmBean qmBean = new QmBean();
                qmBean.code = s;
                mQmDataList.add(qmBean);
            }
            mQmAdapter = new QmBeanAdapter(mContext, mQmDataList);
            mQmAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    QmBean qmBean = mQmAdapter.getItem(position);
                    // Rows with an empty code ignore clicks; otherwise the code opens in
                    // QmDialogFragment with the fixed label "未使用".
                    if (!StringUtils.isEmptyWithNull(qmBean.code)) {
                        QmDialogFragment.showDialog(getSupportFragmentManager(), qmBean.code, "未使用");
                    }
                }

            });
            // One column with vertical scrolling turned off, so the list does not scroll by
            // itself.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1) {
                @Override
                public boolean canScrollVertically() {
                    //禁止纵向滚动
                    return false;
                }
            };
            mQmRv.setLayoutManager(gridLayoutManager);
            mQmRv.setAdapter(mQmAdapter);
            mQmRv.setVisibility(View.VISIBLE);
            // Coupon orders hide the delivery address group; orders without codes show the
            // receiver and address instead of the list.
            mShAddressGroup.setVisibility(View.GONE);
        } else {
            mQmRv.setVisibility(View.GONE);
            mShAddressGroup.setVisibility(View.VISIBLE);
            mReceiveValue.setText(detail.reciever + "        ");
            mAddress.setText(detail.recieveAddress);
        }
    }

    @BindView(R.id.receiveValue)
    TextView mReceiveValue;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.shAddressGroup)
    ConstraintLayout mShAddressGroup;
    @BindView(R.id.liuyanTitle)
    TextView mLiuyanTitle;
    @BindView(R.id.flbTitle)
    TextView mFlbTitle;
    @BindView(R.id.lqbTitle)
    TextView mLqbTitle;
    @BindView(R.id.gyjfTitle)
    TextView mGyjfTitle;
    @BindView(R.id.zhifuTitle)
    TextView mZhifuTitle;
    @BindView(R.id.payTitle)
    TextView mPayTitle;
    @BindView(R.id.payTimeTitle)
    TextView mPayTimeTitle;

    /**
     * Only the positive button calls payBill; cancelling just closes the dialog. The order id
     * comes from the field set in onCreate.
     */
    @OnClick({R.id.pay})
    public void onPayClicked() {//支付
        (new AlertDialog.Builder(mContext))
                .setTitle("注意")
                .setMessage("确定要支付该订单吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        payBill(id);
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Sends the order id with fixed loginType and payMethod values and expects Alipay order info
     * in data.orderInfo.
     */
    private void payBill(String id) {
        RequestParams params = new RequestParams(ApiConfig.GOTO_PAY_SHOP_BILL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", id);
        params.addParameter("loginType", "app");
        params.addParameter("payMethod", "30");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.t(jsonObject.toString());
                L.i("wstag_data", "提交订单=" + jsonObject);
                // If the result is 0 but orderInfo is empty, nothing more happens and no message
                // is shown.
                if (jsonObject.optInt("result", 1) == 0) {//返回成功
                    JSONObject data = jsonObject.optJSONObject("data");
                    String orderInfo = data.optString("orderInfo");
                    if (!StringUtils.isEmptyWithNull(orderInfo)) {
                        Runnable alipayRunnable = getAliPayRunnable(orderInfo);
                        // payV2 blocks until the user leaves the Alipay flow, so it runs on its
                        // own thread instead of the main thread.
                        Thread alipayThread = new Thread(alipayRunnable);
                        alipayThread.start();
                    }
                } else {
                    // The server's msg is shown when present; otherwise a fixed failure text is
                    // shown.
                    String msg = jsonObject.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("提交订单失败");
                    } else {
                        showWarning(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network and parse errors show the same fixed failure text as an empty server
                // msg.
                showWarning("提交订单失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取支付宝支付的runnable
     */
    private Runnable getAliPayRunnable(final String orderInfo) {
        // Runs on the worker thread; the result map is wrapped in an ALIPAY_RESULT message for
        // mHandler, so it is handled on the thread that created the handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                L.e("vortexLog", result.toString());
                Message msg = mHandler.obtainMessage(ALIPAY_RESULT);
                msg.obj = result;
                msg.sendToTarget();
            }
        };
        return payRunnable;
    }

    /**
     * 支付请求结果
     */
    public static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending payment message does not keep a closed activity in
         * memory.
         */
        private WeakReference<OrderDetailActivity> mActivityWeakReference;

        public MyHandler(OrderDetailActivity mActivity) {
            this.mActivityWeakReference = new WeakReference<OrderDetailActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailActivity mActivity = mActivityWeakReference.get();
            // Messages that arrive after the activity is gone or finishing are dropped without a
            // toast.
            if (mActivity != null && !mActivity.isFinishing()) {
                switch (msg.what) {
                    case ALIPAY_RESULT://支付宝支付结果
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        L.e("vortexLog", "resultStatus:" + resultStatus);
                        L.e("vortexLog", "resultInfo:" + resultInfo);
                        // Only result status "9000" counts as success and posts PayResultEvent;
                        // every other status, including a null one, shows the failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            mActivity.showToast("支付成功");
                            EventBus.getDefault().post(new PayResultEvent());
                        } else {
                            mActivity.showToast("支付失败");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * it takes the main thread's looper and delivers payment results there.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Receives the PayResultEvent that MyHandler posts after a successful payment; the request
     * view shown here is hidden again in getData's onFinished.
     */
    @Subscribe
    public void onReceiveEvent(PayResultEvent event) {//支付成功
        showRequestView("刷新数据...");
        refreshLayout.updateListener();
    }

    /**
     * Returning true opts this screen into BaseActivity's EventBus support, which onReceiveEvent
     * depends on.
     */
    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_order_detail;
    }

    /**
     * Does nothing before the first successful load; afterwards it passes the whole loaded order
     * to ApplySaleActivity under the key "bean".
     */
    @OnClick(R.id.applySale)
    public void onViewClicked() {
        if (detail != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", detail);
            gotoActivity(ApplySaleActivity.class, bundle);
        }
    }
}
