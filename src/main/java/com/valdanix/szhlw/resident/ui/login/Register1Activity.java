/*
 * Runs the SMS verification step for five flows chosen by the "type" extra: 0 register, 1 reset
 * password, 2 change password, 3 mall transaction password and 4 bind a withdrawal account.
 * sendCode posts a send-code request with a per-type endpoint and type code, plus a timestamp and
 * an MD5 key. A 60-second cooldown is enforced by isSend and a CountDownTimer. The timer's start
 * time is persisted, so the cooldown survives leaving and reopening the screen. verifyCode posts
 * the phone number and the code. On success it opens Register2Activity with the type and phone, or
 * BindAccountActivity for type 4.
 */
package com.valdanix.szhlw.resident.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.BindAccountActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MD5Util;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.Calendar;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Register1Activity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sure)
    Button tvSure;

    /**
     * True means a tap on the get-code text may send. The tap clears it before the request, and it
     * is set again on an empty phone, a server failure, a network error or when the timer
     * finishes.
     */
    boolean isSend = true;
    //60秒后才能再次发送验证码
    long timeEnd = 1000 * 60;
    /**
     * Types outside 0–4 leave typeStr null and the title unset, and both requests then go to the
     * default endpoints with no "type" parameter.
     */
    int type = 0;
    String typeStr;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                mActionBar.setTitle("注册");
                typeStr = "注册";
                break;
            case 1:
                mActionBar.setTitle("重置密码");
                typeStr = "重置密码";
                break;
            case 2:
                mActionBar.setTitle("修改密码");
                typeStr = "修改密码";
                break;
            case 3:
                mActionBar.setTitle("商城交易密码");
                typeStr = "商城交易密码";
                // For types 3 and 4 the phone is fixed to the stored phone and cannot be edited.
                etPhone.setEnabled(false);
                etPhone.setTextColor(Color.BLACK);
                etPhone.setText(MySharePreferUtils.getPhone(mContext));
                break;
            case 4:
                mActionBar.setTitle("绑定提现账号");
                typeStr = "绑定提现账号";
                etPhone.setEnabled(false);
                etPhone.setTextColor(Color.BLACK);
                etPhone.setText(MySharePreferUtils.getPhone(mContext));
                break;
        }
        // This is the time of the last code sent. If it was, for example, 20 s ago, 60000 − 20000
        // = 40000 ms remain, so the button stays disabled and the countdown resumes at 40 s.
        long verfyCode = MySharePreferUtils.getVerfyCode(this);
        if (System.currentTimeMillis() < verfyCode + timeEnd) {
            isSend = false;
            tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_radio_uncheck));
            tvGetCode.setTextColor(getResources().getColor(R.color.text_color_222));
            // A remaining time that differs from timeEnd keeps time() from overwriting the saved
            // send time.
            time(timeEnd - (System.currentTimeMillis() - verfyCode));
        }
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_register1;
    }

    //发送验证码
    void sendCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            // Restored here because onGetCodeClicked cleared it before calling.
            isSend = true;
            return;
        }

        // Each case from 0 to 4 replaces this URL and these params; they are kept only for other
        // type values.
        String infoUrl = ApiConfig.SEND_VERCIFICATION_CODE;
        StringBuilder url = new StringBuilder();
        RequestParams requestParams = new RequestParams(infoUrl);
        switch (type) {
            case 0://注册
                infoUrl = ApiConfig.SEND_VERCIFICATION_CODE;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "DLYZ");
                url.append("注册=").append(infoUrl).append("?type=DLYZ&");
                break;
            case 1://重置
                infoUrl = ApiConfig.SEND_VARIFICATION_CODE_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "CZYHMMYZ");
                url.append("重置=").append(infoUrl).append("?type=CZYHMMYZ&");
                break;
            case 2://修改
                infoUrl = ApiConfig.SEND_VARIFICATION_CODE_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "XGYHMMYZ");
                url.append("修改=").append(infoUrl).append("?type=XGYHMMYZ&");
                break;
            case 3://商城
                infoUrl = ApiConfig.SEND_VARIFICATION_CODE_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "SCYZ");
                requestParams.addParameter("userId", MySharePreferUtils.getUserId(mContext));
                url.append("商城=").append(infoUrl).append("?type=SCYZ&").append("userId").append("=")
                        .append(MySharePreferUtils.getUserId(mContext));
                break;
            case 4://绑定提现
                infoUrl = ApiConfig.SEND_VARIFICATION_CODE_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "BIND");
                url.append("绑定提现账号=").append(infoUrl).append("?type=BIND&");
                break;
        }
        // The key is the MD5 of a fixed prefix joined with the same timestamp sent as "ts". The
        // log line below computes it again from that value.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        requestParams.addParameter("ts", timeInMillis);
        requestParams.addParameter("key", MD5Util.encrypt("Header-Agent" + timeInMillis));
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        url.append("&phone=").append(phone).append("&").append("tenantId=").append(Constants.TENANT_ID)
                .append("&").append("ts=").append(timeInMillis)
                .append("&").append("key=").append(MD5Util.encrypt("Header-Agent" + timeInMillis));
        L.i("wstag_url", url.toString());
        showRequestView();
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                L.i("wstag_data", typeStr + "=" + object.toString());

                // A missing "result" defaults to 1, so only an explicit 0 starts the cooldown.
                if (object.optInt("result", 1) != 0) {
                    isSend = true;
                    String msg = object.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("发送验证码失败");
                    } else {
                        showWarning(msg);
                    }
                } else {
                    showToast("发送验证码成功");
                    tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_radio_uncheck));
                    tvGetCode.setTextColor(getResources().getColor(R.color.text_color_222));
                    // Passing the full timeEnd makes time() store the current time as the new send
                    // time.
                    time(timeEnd);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showToast(throwable.getMessage());
                L.e("wstag_error", typeStr + " error=" + throwable.getMessage(), throwable);
                isSend = true;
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

    /**
     * Counts down from the given milliseconds with 1 s ticks. At 59999 ms left the label shows 59
     * s because of integer division. It persists the start time only when called with the full
     * duration.
     */
    void time(long time) {
        if (time == timeEnd)
            MySharePreferUtils.saveVerfyCode(this, System.currentTimeMillis());
        countDownTimer = new CountDownTimer(time, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // The cooldown is released only here when the request succeeded, so the next tap
                // may send again.
                isSend = true;
                tvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_radio_check));
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
                tvGetCode.setText("获取验证码");
            }
        }.start();
    }

    //验证
    @OnClick(R.id.tv_sure)
    public void onTvSureClicked() {
        verifyCode();
    }

    /**
     * No loading view is shown for this request, and its onFinished does nothing.
     */
    private void verifyCode() {
        final String code = etCode.getText().toString();
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String infoUrl = ApiConfig.CHECK_VERCIFICATION_CODE;
        RequestParams requestParams = new RequestParams(infoUrl);
        switch (type) {
            case 0://注册
                infoUrl = ApiConfig.CHECK_VERCIFICATION_CODE;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "DLYZ");
                L.i("wstag_url", "注册验证=" + infoUrl + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&type=DLYZ&phone=" + phone);
                break;
            case 1://重置
                infoUrl = ApiConfig.VERIFICATION_CODE_CHECK_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "CZYHMMYZ");
                L.i("wstag_url", "重置验证=" + infoUrl + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&phone=" + phone + "&type=CZYHMMYZ");
                break;
            case 2://修改
                infoUrl = ApiConfig.VERIFICATION_CODE_CHECK_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "XGYHMMYZ");
                L.i("wstag_url", "修改验证=" + infoUrl + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&phone=" + phone + "&type=XGYHMMYZ");
                break;
            case 3://商城
                infoUrl = ApiConfig.VERIFICATION_CODE_CHECK_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "SCYZ");
                requestParams.addParameter("userId", MySharePreferUtils.getUserId(mContext));
                L.i("wstag_url", "商城密码验证=" + infoUrl + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&type=SCYZ&phone=" + phone + "&userId=" + MySharePreferUtils.getUserId(mContext));
                break;
            case 4://绑定提现
                infoUrl = ApiConfig.VERIFICATION_CODE_CHECK_URL;
                requestParams = new RequestParams(infoUrl);
                requestParams.addParameter("type", "BIND");
                requestParams.addParameter("userId", MySharePreferUtils.getUserId(mContext));
                L.i("wstag_url", "绑定提现账号=" + infoUrl + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&type=BIND&phone=" + phone + "&userId=" + MySharePreferUtils.getUserId(mContext));
                break;
        }
        requestParams.addParameter("phone", etPhone.getText().toString());
        requestParams.addParameter("verificationCode", etCode.getText().toString());
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                L.i("wstag_data", typeStr + "=" + object);
                if (object.optInt("result", 1) != 0) {
                    String msg = object.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("验证失败");
                    } else {
                        showWarning(msg);
                    }
                } else {
                    // For types 0–3, Register2Activity receives the same type and the verified
                    // phone, and this screen closes. Type 4 opens BindAccountActivity instead.
                    if (type != 4) {
                        Intent intent = new Intent(mContext, Register2Activity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                        finish();
                    } else
                        gotoActivity(BindAccountActivity.class);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showToast(throwable.getMessage());
                L.e("wstag_error", typeStr + "验证 error=" + throwable.getMessage(), throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @OnClick(R.id.tv_getCode)
    public void onGetCodeClicked() {
        // While isSend is false, whether because a request is in flight or the cooldown is
        // running, the tap only shows a retry hint.
        if (isSend) {
            isSend = false;
            sendCode();
        } else
            showToast("请稍候再试");
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks touching the views after destroy. The persisted send time still
        // restores the cooldown on the next open.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
