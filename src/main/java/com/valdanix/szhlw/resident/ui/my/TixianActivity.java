/*
 * Withdrawal screen. It reads the balance from the float extra qb, computes the payout, and on
 * confirmation posts both values to TI_XIAN_URL. When the stored pay type is 10, the payout is qb
 * for balances of at least 100 and qb minus 1 otherwise, passed through formartFloat2. Any other
 * pay type pays out qb unchanged and hides the bank notice. A payout of 0 or less disables submit.
 * The request shows a loading view until onFinished, and success closes the activity.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TixianActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.tv_tx)
    TextView tvTx;
    @BindView(R.id.bank_alert)
    TextView bankAlert;

    /**
     * Balance taken from the intent, defaulting to 0 when the extra is missing.
     */
    float qb = 0;
    /**
     * Payout sent as realCash and shown in tvTx.
     */
    float getCash = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        qb = getIntent().getFloatExtra("qb", 0);
        tvYe.setText(qb + "");
        // Worked examples under pay type 10: qb 150 gives 150, qb 50 gives 49, and qb 0.5 gives
        // -0.5, each before formartFloat2 is applied. The last case leaves submit disabled below.
        if (MySharePreferUtils.getPayType(mContext) == 10) {
                //满100免手续费,否则手续费1元
                getCash = formartFloat2(qb>=100?qb:qb - 1);
        } else {
            getCash = qb;
            bankAlert.setVisibility(View.GONE);
        }
        tvTx.setText(getCash + "");
        if (getCash <= 0) {
            // Disables submit and greys out its background, so a zero or negative payout cannot be
            // sent.
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.color.solid);
        }
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("申请提现");
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        // The dialog cannot be dismissed by tapping outside it or pressing back. Only the confirm
        // button starts TiXian.
        new AlertDialog.Builder(mContext).setTitle("注意").setMessage("零钱包余额可用于商城购物,您是否确认提现,申请提交后1-3个工作日到账!").setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TiXian();
            }
        }).setNegativeButton("取消", null).setCancelable(false).show();
    }

    private void TiXian() {
        // The loading view stays up until onFinished hides it after the request ends.
        showRequestView();
        RequestParams params = new RequestParams(ApiConfig.TI_XIAN_URL);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("tenantId", Constants.TENANT_ID);
        // withdrawCash carries the full balance and realCash the computed payout.
        params.addParameter("withdrawCash", qb);
        params.addParameter("realCash", getCash);
        L.i("wstag_url", "提现= " + ApiConfig.TI_XIAN_URL
                + "?userId=" + MySharePreferUtils.getUserId(mContext)
                + "&tenantId=" + Constants.TENANT_ID
                + "&withdrawCash=" + qb
                + "&realCash=" + getCash);
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("wstag_data", "提现=" + jsonObject);
                // On result 0, shows success and closes the screen. Otherwise it shows the
                // server's msg when that is non-empty, or a generic failure text.
                if (jsonObject.optInt("result", 1) == 0) {
                    showInfo("提现成功");
                    finish();
                } else {
                    String msg = jsonObject.optString("msg");
                    if (!StringUtils.isEmptyWithNull(msg)) {
                        showWarning(msg);
                    } else {
                        showWarning("提现失败");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                L.i("wstag_error", "提现 error= ", throwable);
                showWarning("提现失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                hideRequestView();
            }
        });
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_tixian;
    }
}
