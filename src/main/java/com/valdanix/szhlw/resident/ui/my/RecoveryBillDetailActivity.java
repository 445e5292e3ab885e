/*
 * Shows one recycling trade order, fetched from the server using the "id" extra of the launching
 * intent. getData posts the request with the tenant id and user id. It then parses the "data"
 * object into the bean field with Gson. initData fills the address, the times, one inflated row
 * per trade detail, the optional extra reward and the income labels. A loading view is shown
 * before the request and hidden 300 ms after xUtils reports that the request has finished, on
 * success and on failure alike.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.bean.RecoveryBean;
import com.valdanix.szhlw.resident.ui.my.bean.TradeDetail;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecoveryBillDetailActivity extends BaseActivity {
    @BindView(R.id.tv_address)
    TextView       tvAddress;
    @BindView(R.id.tv_pre_time)
    TextView       tvPreTime;
    @BindView(R.id.tv_time)
    TextView       tvTime;
    @BindView(R.id.ll_bill)
    LinearLayout   llBill;
    @BindView(R.id.title_sr)
    TextView titleSr;
    @BindView(R.id.tv_sr)
    TextView       tvSr;
    @BindView(R.id.ll_get)
    LinearLayout   llGet;
    @BindView(R.id.title_jl)
    TextView titleJl;
    @BindView(R.id.tv_jl)
    TextView       tvJl;
    @BindView(R.id.ll_extra)
    LinearLayout   llExtra;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // id must be read before getData runs, because getData sends it as the order id.
        id = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    protected void initActionBar(CnActionBar bar) {
        super.initActionBar(bar);
        bar.setTitle("订单详情");
    }

    private void getData() {
        showRequestView();
        RequestParams params = new RequestParams(ApiConfig.VIEW_TRADEORDER_DETAIL_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("id", id);
        L.i("wstag_url", "订单详情=" + ApiConfig.VIEW_TRADEORDER_DETAIL_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&tenantId=" + Constants.TENANT_ID);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "订单详情=" + result);
                // A missing "result" key defaults to 1 and shows the failure warning; only 0
                // counts as success.
                int code = result.optInt("result", 1);
                if (code == 0) {
                    //成功
                    JSONObject dataObj = result.optJSONObject("data");
                    Gson gson = new Gson();
                    // The TypeToken gives Gson the target type. initData runs only if parsing
                    // produced an object.
                    bean = gson.fromJson(dataObj.toString(), new TypeToken<RecoveryBean>() {
                    }.getType());
                    if (bean != null) {
                        initData();
                    }
                } else {
                    showWarning("获取订单详情失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "获取订单详情 error=" + ex.getMessage(), ex);
                showWarning("获取订单详情失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The delay keeps the loading view visible for 300 ms after the response, even
                // when the response comes back quickly.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideRequestView();
                    }
                }, 300);
            }
        });
    }

    RecoveryBean bean;

    private void initData() {
        // The address is appointAddress followed directly by houseNumber, with no separator.
        tvAddress.setText(bean.appointAddress + bean.houseNumber);
        tvPreTime.setText(bean.appointTimeStart);
        tvTime.setText(bean.tradeTime);
        // Clearing first stops repeated calls from stacking rows. A null detail list leaves the
        // bill area empty.
        llBill.removeAllViews();
        if (bean.tradeDetailList != null) {
            for (TradeDetail detail : bean.tradeDetailList) {
                // Inflating with the parent but attachToRoot false gives the row llBill's layout
                // params without attaching it; addView below then adds it once.
                View billView = LayoutInflater.from(mContext).inflate(R.layout.layout_recover_bill, llBill, false);
                TextView tvType;
                TextView tvUnit;
                TextView tvWeight;
                TextView tvPrice;
                tvType = (TextView) billView.findViewById(R.id.tv_type);
                tvUnit = (TextView) billView.findViewById(R.id.tv_unit);
                tvWeight = (TextView) billView.findViewById(R.id.tv_weight);
                tvPrice = (TextView) billView.findViewById(R.id.tv_price);
                tvType.setText(detail.className);
                tvUnit.setText("¥" + detail.unitPrice + "/kg");
                tvWeight.setText(detail.weight + "kg");
                // Only the total goes through formartFloat2; the unit price and weight are shown
                // exactly as parsed.
                tvPrice.setText("¥ " + formartFloat2(detail.totalPrice));
                llBill.addView(billView);
            }
        }
        // The reward row is hidden explicitly in the else branch, so its visibility does not
        // depend on the layout's default.
        if(bean.extraStatus){
            llExtra.setVisibility(View.VISIBLE);
            tvJl.setText(bean.extraAmount);
        } else {
            llExtra.setVisibility(View.GONE);
        }

        // The labels depend on the account code. For any other code the titles keep the text from
        // the layout, while the income amount below is set in every case.
        if("flb".equals(bean.account)){
            titleSr.setText("分类币收入:");
            titleJl.setText("分类币奖励");
        }else if("lqb".equals(bean.account)){
            titleSr.setText("零钱包收入:");
            titleJl.setText("零钱包奖励");
        }else if("gy".equals(bean.account)){
            titleSr.setText("公益分收入:");
            titleJl.setText("公益分奖励");
        }
        tvSr.setText(bean.recycleAmount);
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_recovery_bill_detail;
    }
}
