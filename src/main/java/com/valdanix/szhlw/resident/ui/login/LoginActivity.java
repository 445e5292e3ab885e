/*
 * Signs a user in with phone number and password, stores the returned profile and credentials in
 * shared preferences, and then either returns RESULT_OK to the caller or opens MainActivity,
 * depending on the "type" extra. ButterKnife binds the views in onCreate, and the submit button
 * calls login(). login() checks the input, posts asynchronously and handles the JSON reply in the
 * xUtils callbacks on the activity. The two underlined links open Register1Activity with type 1 or
 * type 0. The activity also subscribes to LoginEvent on the event bus and closes itself when one
 * arrives.
 */
package com.valdanix.szhlw.resident.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.valdanix.szhlw.resident.eventbus.LoginEvent;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.utils.JpushApplication;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.tv_get_pwd)
    TextView tvGetPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;


    /**
     * Read from the launching intent and defaults to 0 when the extra is missing. 0 means finish
     * with RESULT_OK after a successful login; any other value opens MainActivity instead.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // setFlags replaces the whole flag set with the underline flag, so these two texts look
        // like links.
        tvGetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        mActionBar.setTitle("登录");
        // The bar is hidden, so the title set just above is never visible on this screen.
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so a user name saved while another
        // screen was on top is filled in on return.
        String userName = MySharePreferUtils.getUserName(mContext);
        if (!StringUtils.isEmpty(userName)) {
            etPhone.setText(userName);
        }
    }

    void login() {
        final String phone = etPhone.getText().toString();
        final String code = etCode.getText().toString();
        // The phone number is checked before the password, so only the first missing field gets a
        // warning.
        if (TextUtils.isEmpty(phone)) {
            showWarning("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showWarning("请输入密码");
            return;
        }

        RequestParams requestParams = new RequestParams(ApiConfig.LOGIN_USER_URL);
        requestParams.addParameter("userName", phone);
        requestParams.addParameter("password", code);
        requestParams.addParameter("tenantId", Constants.TENANT_ID);
        // The log line masks the password but the request itself carries it in plain form.
        L.i("wstag_url", "登录=" + ApiConfig.LOGIN_USER_URL + "?userName=" + phone + "&password=***" + "&tenantId=" + Constants.TENANT_ID);
        // Paired with hideRequestView in onFinished, which xUtils calls after either onSuccess or
        // onError.
        showRequestView();
        x.http().post(requestParams, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                L.i("wstag_data", "登录=" + object);
                // A reply without "result" counts as a failure because the default is 1; only an
                // explicit 0 is success.
                if (object.optInt("result", 1) != 0) {
                    String msg = object.optString("msg");
                    if (StringUtils.isEmpty(msg)) {
                        msg = "登录失败";
                    }
                    showWarning(msg);
                    // Clearing the stored user id on any failed login means no earlier id survives
                    // as signed in.
                    MySharePreferUtils.saveUserId(mContext, "");

                } else {
                    JSONObject data = object.optJSONObject("data");
                    String userId = data.optString("id");
                    data.optString("name");
                    // The saved user name is the typed phone, while the saved phone comes from the
                    // server reply; the two can differ.
                    MySharePreferUtils.saveUserId(mContext, userId);
                    MySharePreferUtils.saveName(mContext, data.optString("name"));
                    MySharePreferUtils.saveUserName(mContext, phone);
                    MySharePreferUtils.saveUserPassword(mContext, code);
                    MySharePreferUtils.saveSex(mContext, data.optString("gender"));
                    MySharePreferUtils.savePhone(mContext, data.optString("phone"));
                    // Ties the push alias to the user id just saved, so pushes follow this
                    // account.
                    JpushApplication.setAlias(mContext, userId);
                    if (type == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else
                        gotoActivity(MainActivity.class);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                L.e("wstag_error", "登录 error=" + throwable.getMessage(), throwable);
                MySharePreferUtils.saveUserId(mContext, "");
                showWarning("登录失败");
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
     * Delivered only because enableEventBus returns true; any LoginEvent closes this screen.
     */
    @Subscribe
    public void onReceiveEvent(LoginEvent loginEvent) {
        finish();
    }

    @OnClick(R.id.tv_sure)
    public void onTvSureClicked() {
        login();
    }

    @OnClick(R.id.tv_get_pwd)
    public void onTvGetPwdClicked() {
        Intent intent = new Intent(this, Register1Activity.class);
        // Register1Activity treats type 1 as password reset and type 0 (below) as registration.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.tv_register)
    public void onTvRegisterClicked() {
        Intent intent = new Intent(this, Register1Activity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }
}
