/*
 * Second step of changing the phone number. The user types a new number and requests a code for
 * it, then saves. Saving first has the server check the code and then calls the modify-phone
 * endpoint with the new number, the stored original number and the user id. When both calls return
 * result 0, the new number is saved as both phone and user name and the activity finishes. The
 * number is read from etPhone anew in sendCode, verifyCode and bindPhone. The send button uses the
 * same isSend flag and 60-second countdown as the first step.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.common.util.SharePreferUtil;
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

public class UpdatePhone2Activity extends BaseActivity {


    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Only read in this class, as a prefix in log messages.
     */
    String typeStr;
    /**
     * True while a code may be requested. Cleared before a send and set back on every failure path
     * and when the countdown ends.
     */
    boolean isSend = true;
    /**
     * Cooldown in milliseconds: 60000 ms, which is 60 seconds.
     */
    long timeEnd = 1000 * 60;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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

    @Override
    public int getContentViewById() {
        return R.layout.activity_update_phone2;
    }

    @OnClick(R.id.btn_auth)
    public void onBtnAuthClicked() {
        // Clears the flag before sendCode runs, so every early return inside sendCode must set it
        // back.
        if (isSend) {
            isSend = false;
            sendCode();
        } else {
            showToast("请稍候再试");
        }

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        verifyCode();
    }

    /**
     * 获取验证码并发送
     */
    void sendCode() {
        // The number is taken from the field at the moment of the click.
        String phone = etPhone.getText().toString();
        if (StringUtils.isEmptyWithNull(phone)) {
            // Restores the flag that onBtnAuthClicked cleared. Without this, the button would stay
            // locked with no timer to unlock it.
            isSend = true;
            showWarning("请输入要绑定的手机号");
            return;
        }
        // An exact string comparison with the stored number, so the same digits with added spaces
        // or other characters would pass.
        if (phone.equals(MySharePreferUtils.getPhone(mContext))) {
            isSend = true;
            showWarning("请勿绑定原手机号");
            return;
        }
        String url = ApiConfig.SEND_VARIFICATION_CODE_URL;
        final RequestParams requestParams = new RequestParams(url);
        // The type value differs from the one the first step uses for the current number.
        requestParams.addParameter("type", "ZCYZ");
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        // The same ts is sent both on its own and inside the key built from it.
        long ts = Calendar.getInstance().getTimeInMillis();
        requestParams.addParameter("ts", ts);
        requestParams.addParameter("key", MD5Util.encrypt("Header-Agent" + ts));
        L.i("wstag_url","绑定手机号=" + url + "?type=ZCYZ" + "&&phone=" + phone + "&tenantId=" + Constants.TENANT_ID);
        showRequestView();
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data",typeStr + "=" + result.toString());
                // The default of 1 treats a missing or non-numeric "result" as failure.
                int resultStatus = result.optInt("result", 1);
                if (resultStatus == 0) {
                    showToast("发送验证码成功");
                    btnAuth.setBackground(getResources().getDrawable(R.drawable.shape_radio_uncheck));
                    btnAuth.setTextColor(getResources().getColor(R.color.text_color_222));
                    // Starts the full 60-second countdown. isSend stays false until onFinish runs.
                    time(timeEnd);
                } else {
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
                // A network failure unlocks the button, because no countdown was started.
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

    private void verifyCode() {
        // Read again here, so if the field was edited after the code was sent, the edited number
        // is the one checked.
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        String url = ApiConfig.VERIFICATION_CODE_CHECK_URL;
        final RequestParams requestParams = new RequestParams(url);
        // Uses the same type value as sendCode here, which the server check pairs with phone and
        // code.
        requestParams.addParameter("type", "ZCYZ");
        L.i("wstag_url","绑定手机号验证=" + url + "?verificationCode=***" + "&tenantId=" + Constants.TENANT_ID + "&type=ZCYZ&phone=" + phone);
        requestParams.addParameter("phone", phone);
        requestParams.addParameter("verificationCode", etCode.getText().toString());
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data",typeStr + "=" + result);
                int resultStatus = result.optInt("result", 1);
                if (resultStatus == 0) {
                    // The number change is requested only after the server accepts the code.
                    bindPhone();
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

    private void bindPhone() {
        // Read a third time. This is the value that gets stored locally on success.
        final String phone = etPhone.getText().toString();
        String url = ApiConfig.MODIFY_PHONE_URL;
        final RequestParams requestParams = new RequestParams(url);
        L.i("wstag_url","绑定手机号=" + url +"?tenantId=" + Constants.TENANT_ID +"&newPhone="+phone+"&originalPhone="+MySharePreferUtils.getPhone(mContext)+"&tenantId="+Constants.TENANT_ID+"&userId="+SharePreferUtil.getUserId(mContext));
        requestParams.addParameter("newPhone", phone);
        // Still the old number, because preferences are updated only after this call succeeds.
        requestParams.addParameter("originalPhone", MySharePreferUtils.getPhone(mContext));
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        requestParams.addParameter("userId", SharePreferUtil.getUserId(mContext));
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data",typeStr + "=" + result);
                int resultStatus = result.optInt("result", 1);
                if (resultStatus == 0) {
                    // Phone and user name are both set to the new number before finish() closes
                    // this step. On failure, preferences stay unchanged.
                    MySharePreferUtils.savePhone(mContext, phone);
                    MySharePreferUtils.saveUserName(mContext, phone);
                    finish();
                } else {
                    String msg = result.optString("msg");
                    if (StringUtils.isEmptyWithNull(msg)) {
                        showWarning("绑定失败");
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

    /**
     * Runs a countdown of timeEnd milliseconds, ticking every 1000 ms. Only the full 60000 ms
     * duration records the send time through saveVerfyCode.
     */
    void time(long timeEnd) {
        if (timeEnd == this.timeEnd)//只有第一次点击才保存
            MySharePreferUtils.saveVerfyCode(this, System.currentTimeMillis());
        // Overwrites the field, so onDestroy can cancel only the latest timer.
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
                // Puts back the active look that was replaced after a successful send.
                btnAuth.setBackground(getResources().getDrawable(R.drawable.shape_radio_check));
                btnAuth.setTextColor(getResources().getColor(R.color.white));
                btnAuth.setText("获取验证码");
            }
        }.start(); //这个不要忽略了啊
    }
}
