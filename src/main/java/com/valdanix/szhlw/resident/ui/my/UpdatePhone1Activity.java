/*
 * Lets the user confirm their current phone number before changing it. The number stored in
 * preferences is read once and shown masked. The user requests a verification code for that number
 * and enters it. When the server accepts the code, the flow moves on to UpdatePhone2Activity. The
 * isSend flag and a 60-second CountDownTimer together decide when another code may be requested.
 * ButterKnife binds the views in onCreate, and onDestroy cancels any running countdown.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.annotation.SuppressLint;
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
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MD5Util;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.Calendar;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePhone1Activity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Only read in this class, as a prefix in log messages.
     */
    String typeStr;
    /**
     * True while a new code may be requested. onBtnAuthClicked clears it before sending. A server
     * failure, a network error or the end of the countdown sets it back to true.
     */
    boolean isSend = true;
    /**
     * Cooldown length in milliseconds: 1000 * 60 = 60000, which is 60 seconds. time() also
     * compares its argument with this value to decide whether to save the send time.
     */
    long timeEnd = 1000 * 60;
    String phone;
    /**
     * Kept in a field so onDestroy can cancel it, which stops further ticks from touching btnAuth
     * after the activity is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read only once, when the activity is created. Both sendCode and verifyCode send this
        // value, so a later change in preferences is not seen here.
        phone = MySharePreferUtils.getPhone(mContext);
        // tvPhone is available here only because ButterKnife.bind has already run.
        tvPhone.setText(getStarString(phone));
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initActionBar(CnActionBar bar) {
        super.initActionBar(bar);
        bar.setTitle("修改手机");
    }
    /**
     * Keeps the first three and last four characters of an 11-character number and replaces the
     * middle four. For example, "12345678901" becomes "123" + "****" + "8901". Null, empty or any
     * other length returns "".
     */
    private String getStarString(String phone) {
        if (StringUtils.isEmptyWithNull(phone)) {
            return "";
        }
        if (phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            return phone;
        } else {
            return "";
        }
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_update_phone1;
    }

    /**
     * 获取验证码并发送
     */
    void sendCode() {
        String url = ApiConfig.SEND_VARIFICATION_CODE_URL;
        final RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("type", "XGZLYZ");
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        // The same ts is sent both as its own value and inside the key, so the two always describe
        // one moment.
        long ts = Calendar.getInstance().getTimeInMillis();
        requestParams.addParameter("ts", ts);
        // The key is MD5Util.encrypt applied to a fixed prefix followed by the ts sent above.
        requestParams.addParameter("key", MD5Util.encrypt("Header-Agent" + ts));
        L.i("wstag_url","修改手机号=" + url + "?type=XGZLYZ" + "&&phone=" + phone + "&tenantId=" + Constants.TENANT_ID);
        // The loading view is hidden again in onFinished, which runs after both success and error.
        showRequestView();
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data",typeStr + "=" + result.toString());
                // The default of 1 means a missing or non-numeric "result" counts as failure. Only
                // 0 is treated as success.
                int resultStatus = result.optInt("result", 1);
                if (resultStatus == 0) {
                    showToast("发送验证码成功");
                    // Greys out the button and starts the full-length countdown. isSend stays
                    // false until the timer's onFinish runs.
                    btnAuth.setBackground(getResources().getDrawable(R.drawable.shape_radio_uncheck));
                    btnAuth.setTextColor(getResources().getColor(R.color.text_color_222));
                    time(timeEnd);
                } else {
                    // Re-enables sending so the user can retry at once after the server refuses.
                    isSend = true;
                    String msg = result.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("发送验证码失败");
                    } else {
                        showWarning(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(ex.getMessage());
                L.e("wstag_error", typeStr + " error=" +ex.getMessage(),ex);
                // A network failure also unlocks the button, because no countdown was started.
                isSend = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                hideRequestView();
            }
        });
    }


    /**
     * Counts down timeEnd milliseconds, ticking every 1000 ms. Only a call with exactly the
     * field's value (60000) records the current time through saveVerfyCode. Any other duration
     * skips that save.
     */
    void time(long timeEnd) {
        if (timeEnd == this.timeEnd)//只有第一次点击才保存
            MySharePreferUtils.saveVerfyCode(this, System.currentTimeMillis());
        // Replaces the field each time, so onDestroy cancels only the most recently started timer.
        countDownTimer = new CountDownTimer(timeEnd, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                //每隔一秒调用一次这个方法
                btnAuth.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                //结束时调用这个方法
                isSend = true;
                // Restores the active style that was swapped out when the code was sent.
                btnAuth.setBackground(getResources().getDrawable(R.drawable.shape_radio_check));
                btnAuth.setTextColor(getResources().getColor(R.color.white));
                btnAuth.setText("获取验证码");
            }
        }.start(); //这个不要忽略了啊
    }


    @OnClick(R.id.btn_auth)
    public void onBtnAuthClicked() {
        // Blocks a second request while one is in flight or the cooldown is running.
        if (isSend) {
            isSend = false;
            sendCode();
        } else {
            showToast("请稍候再试");
        }

    }


    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        verifyCode();
    }

    private void verifyCode() {
        // An empty code is rejected locally and no request is sent.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        String url = ApiConfig.VERIFICATION_CODE_CHECK_URL;
        final RequestParams requestParams = new RequestParams(url);
        // Uses the same type value as sendCode, together with the phone read in onCreate.
        requestParams.addParameter("type", "XGZLYZ");
        L.i("wstag_url","修改手机号验证=" + url + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&type=DLYZ&phone=" + phone);
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("verificationCode", etCode.getText().toString());
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        // No loading view is shown for this request, so onFinished has nothing to hide.
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data",typeStr + "=" + result);
                int resultStatus = result.optInt("result", 1);
                if (resultStatus == 0) {

                    // Reached only when the server returns result 0 for the entered code.
                    gotoActivity(UpdatePhone2Activity.class);
                } else {
                    String msg = result.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("验证失败");
                    } else {
                        showWarning(msg);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(ex.getMessage());
                L.e("wstag_error", typeStr + "验证 error=" +ex.getMessage(),ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
