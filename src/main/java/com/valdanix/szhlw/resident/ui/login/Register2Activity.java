/*
 * Runs one screen for four flows chosen by the integer intent extra "type": 0 registers a new
 * user, 1 resets a password, 2 changes it with the old one, and 3 sets the shop trade password.
 * onCreate sets the title and hides the rows a flow does not use; for registration it also builds
 * the area and street pickers, where picking an area loads that area's streets from the server.
 * The confirm button validates the visible fields and posts the matching request. A successful
 * registration then logs in with the same phone and password, saves the returned profile to
 * preferences and opens MainActivity.
 */
package com.valdanix.szhlw.resident.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.eventbus.LoginEvent;
import com.valdanix.szhlw.resident.eventbus.ShowPwdUpdateEvent;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.login.bean.StreetInfo;
import com.valdanix.szhlw.resident.ui.login.view.StreetInfoDialog;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.ui.market.XzqhDialog;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册、重置密码、修改密码
 */
public class Register2Activity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_sure)
    Button tvSure;
    /**
     * Area picker; created only when type is 0, and the row that opens it is hidden for every
     * other type.
     */
    XzqhDialog dialog;
    @BindView(R.id.rbtn_male)
    RadioButton rbtnMale;
    @BindView(R.id.rbtn_female)
    RadioButton rbtnFemale;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.ll_again)
    LinearLayout llAgain;
    @BindView(R.id.et_agian_pwd)
    EditText etAgianPwd;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    /**
     * Flow selector read from the launching intent: 0 register, 1 reset, 2 change, 3 shop trade
     * password. Any other value leaves the title unset, hides the registration rows and makes the
     * confirm button do nothing.
     */
    int type = 0;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    @BindView(R.id.ll_street)
    LinearLayout llStreet;
    /**
     * Street picker, built only for registration; its list is replaced each time an area is
     * chosen.
     */
    StreetInfoDialog streetDialog;
    /**
     * Current street choice; null until streets load, and set back to null whenever a new area is
     * picked, so a street from a previous area is never sent with a new districtId.
     */
    StreetInfo streetInfo;
    /**
     * Chosen area; checkRegisterContent blocks registration while this is null.
     */
    XzqhBean xzqhBean;
    /**
     * Phone number passed in by the launching screen; used as the registration and login phone,
     * and preferred over the stored phone when resetting or changing a password.
     */
    String phone;

    @Override
    public int getContentViewById() {
        return R.layout.activity_register2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        x.view().inject(this);
        type = getIntent().getIntExtra("type", 0);
        phone = getIntent().getStringExtra("phone");
        switch (type) {
            case 0:
                mActionBar.setTitle("注册");
                break;
            case 1:
                mActionBar.setTitle("重置密码");
                break;
            case 2:
                mActionBar.setTitle("修改密码");
                break;
            case 3:
                mActionBar.setTitle("商城交易密码");
                break;
        }
        // Every flow except registration shows the repeat-password row and hides the name, gender,
        // area and street rows; only the change flow (2) also shows the old-password row.
        if (type != 0) {
            llStreet.setVisibility(View.GONE);
            llAgain.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
            llGender.setVisibility(View.GONE);
            llArea.setVisibility(View.GONE);
            if (type == 2) {
                llOld.setVisibility(View.VISIBLE);
            }
        } else {
            dialog = new XzqhDialog();
            dialog.setClickListener(new XzqhDialog.onItemClick() {
                @Override
                public void onClickPoi(XzqhBean xzqhBean) {
                    // Each area choice replaces the previous one and starts a street lookup for
                    // its id.
                    Register2Activity.this.xzqhBean = xzqhBean;
                    tvArea.setText(Register2Activity.this.xzqhBean.name);
                    // 请求网络获取街道信息
                    getSteetInfo(Register2Activity.this.xzqhBean.id);

                }
            });

            streetDialog = new StreetInfoDialog();
            streetDialog.setClickListener(new StreetInfoDialog.onItemClick() {
                @Override
                public void onClickPoi(StreetInfo streetInfo) {
                    Register2Activity.this.streetInfo = streetInfo;
                    tvStreet.setText(Register2Activity.this.streetInfo.name);
                }
            });

        }
    }

    /**
     * 根据行政区划代码 获取街道信息
     */
    private void getSteetInfo(String xzqhid) {
        // The old street choice and the picker's list are cleared before the request. If the
        // lookup then fails or returns no streets, registration sends an empty streetId rather
        // than a street from another area.
        streetInfo = null;
        tvStreet.setText("");
        streetDialog.setStreetInfos(new ArrayList<>());
        showRequestView();
        RequestParams params = new RequestParams(ApiConfig.GET_STREET_INFO_URL);
        // The id goes as a small JSON object in one "parameters" query value; for example, id "A1"
        // becomes {"id":"A1"}.
        params.addParameter("parameters", String.format("{\"id\":\"%s\"}", xzqhid));
        L.i("wstag_url", ApiConfig.GET_STREET_INFO_URL + "?");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                L.t("街道信息=" + result);
                // Only a "result" key whose value is 0 counts as success; optInt falls back to 1
                // for a non-numeric value, so that case and a missing key leave the street row
                // unchanged.
                if (result.has("result")) {
                    int code = result.optInt("result", 1);
                    if (code == 0) {
                        String string = result.optString("data");
                        List<StreetInfo> streetInfos = new Gson().fromJson(string, new TypeToken<ArrayList<StreetInfo>>() {
                        }.getType());
                        // An area with no streets hides the street row. Otherwise the first street
                        // is preselected and shown, so registration can go ahead without opening
                        // the picker.
                        if (null == streetInfos || streetInfos.isEmpty()) {
                            llStreet.setVisibility(View.GONE);
                        } else {
                            streetDialog.setStreetInfos(streetInfos);
                            streetInfo = streetInfos.get(0);
                            tvStreet.setText(streetInfo.name);
                            llStreet.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "街道信息 error=" + ex.getMessage(), ex);
                // After a failure streetInfo stays null and the picker list stays empty; the
                // message asks the user to pick the area again, which repeats the lookup.
                showWarning("获取街道信息失败，请重新选择行政区划");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, closing the progress view that was
                // opened before the request.
                hideRequestView();
            }
        });

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Registration is checked with checkRegisterContent, and the other three flows with
        // checkPwdContent; a request is sent only if the check passes. Flows 1 and 2 share one
        // endpoint, while flow 3 uses the shop endpoint.
        switch (type) {
            case 0:
                mActionBar.setTitle("注册");
                if (checkRegisterContent()) {
                    registerNewUser();
                }
                break;
            case 1:
                mActionBar.setTitle("重置密码");
                if (checkPwdContent()) {
                    updateOrResetPwd();
                }
                break;
            case 2:
                mActionBar.setTitle("修改密码");
                if (checkPwdContent()) {
                    updateOrResetPwd();
                }
                break;
            case 3:
                mActionBar.setTitle("商城交易密码");
                if (checkPwdContent()) {
                    updateShopPwd();
                }
                break;
        }
    }

    /**
     * 修改或者重置密码
     */
    private void updateOrResetPwd() {

        // Serves both reset (1) and change (2). The old-password value is sent in both, though
        // only the change flow shows that field and checks it.
        RequestParams params = new RequestParams(ApiConfig.UPDATE_OR_RESET_PASSWORD_URL);
        params.addParameter("newPassword", etPwd.getText().toString());
        params.addParameter("oldPassword", etOldPwd.getText().toString());
        String phone;
        // The phone from the intent is used when present; for example, a flow opened without a
        // "phone" extra falls back to the phone saved in preferences.
        if (StringUtils.isNotEmpty(this.phone)) {
            phone = this.phone;
        } else {
            phone = MySharePreferUtils.getPhone(mContext);
        }
        params.addParameter("phone", phone);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        // The log line writes asterisks in place of both passwords; the real values go only into
        // the request parameters.
        L.i("wstag_url", "修改或者重置密码=" + ApiConfig.UPDATE_OR_RESET_PASSWORD_URL + "?"
                + "newPassword=******" +
                "&oldPassword=******" +
                "&tenantId=" + Constants.TENANT_ID +
                "&userId=" + MySharePreferUtils.getUserId(mContext) +
                "&phone=" + phone);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "修改或者重置密码=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    // type only picks the wording here. Success shows a message and closes the
                    // screen, while a non-zero result or a network error leaves the screen open
                    // for another try.
                    if (type == 2) {
                        showInfo("修改密码成功");
                    } else {
                        showInfo("重置密码成功");
                    }
                    finish();
                } else {
                    if (type == 2) {
                        showWarning("修改密码失败");
                    } else {
                        showWarning("重置密码失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "修改或者重置密码 error=" + ex.getMessage(), ex);
                if (type == 2) {
                    showWarning("修改密码失败");
                } else {
                    showWarning("重置密码失败");
                }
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
     * 设置商城交易密码
     */
    private void updateShopPwd() {

        RequestParams params = new RequestParams(ApiConfig.SET_SHOP_PASSWORD_URL);
        // Both entries are sent, although checkPwdContent has already required them to match.
        params.addParameter("tradePassword", etPwd.getText().toString());
        params.addParameter("reTradePassword", etAgianPwd.getText().toString());
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        L.i("wstag_url", "商城密码=" + ApiConfig.SET_SHOP_PASSWORD_URL + "?"
                + "tradePassword=******" +
                "&reTradePassword=******" +
                "&tenantId=" + Constants.TENANT_ID +
                "&userId=" + MySharePreferUtils.getUserId(mContext));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "商城密码=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    showInfo("设置成功");
                    // Posts ShowPwdUpdateEvent to any subscribers before this screen closes; on
                    // failure nothing is posted and the screen stays open.
                    EventBus.getDefault().post(new ShowPwdUpdateEvent());
                    finish();
                } else {
                    showWarning("设置失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "商城密码 error=" + ex.getMessage(), ex);
                showWarning("设置失败");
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
     * 重置密码部分新密码，确认密码验证
     */
    private boolean checkPwdContent() {
        // The check order sets which single warning is shown: old password (change flow only),
        // then new, then repeat, then equality. For example, a new password "a1" with a repeat
        // "a2" passes the empty checks and stops at the mismatch.
        if (type == 2) {
            if (etOldPwd.getText().length() == 0) {
                showWarning("请输入旧密码");
                return false;
            }
        }
        if (etPwd.getText().length() == 0) {
            showWarning("请输入新密码");
            return false;
        }
        if (etAgianPwd.getText().length() == 0) {
            showWarning("请再次输入新密码");
            return false;
        }
        if (!etPwd.getText().toString().equals(etAgianPwd.getText().toString())) {
            showWarning("两次输入密码不同");
            return false;
        }

        return true;
    }

    /**
     * 注册新用户
     */
    private void registerNewUser() {

        RequestParams params = new RequestParams(ApiConfig.REGISTER_USER_URL);
        // Gender is "F" only when the female button is checked; any other state, including neither
        // button checked, sends "M".
        params.addParameter("gender", rbtnFemale.isChecked() ? "F" : "M");
        // The name is read from etPhone, the field checkRegisterContent requires under the name
        // prompt; the phone itself comes from the intent.
        params.addParameter("name", etPhone.getText().toString());
        params.addParameter("phone", phone);
        // xzqhBean is non-null here, because checkRegisterContent returns false when it is null.
        params.addParameter("districtId", xzqhBean.id);
        // When no street is chosen (none loaded, none in the area, or a failed lookup), an empty
        // streetId is sent.
        if (streetInfo != null) {
            params.addParameter("streetId", streetInfo.id);
        } else {
            params.addParameter("streetId", "");
        }
        // Kept in a local variable so the success callback logs in with the exact password that
        // was registered, even if the field changes while the request runs.
        String password = etPwd.getText().toString();
        params.addParameter("password", password);
        params.addParameter("tenantId", Constants.TENANT_ID);
        L.i("wstag_url", "注册用户=" + ApiConfig.REGISTER_USER_URL +
                "?gender=" + (rbtnFemale.isChecked() ? "F" : "M") +
                "&name=" + etPhone.getText().toString() +
                "&phone=" + phone +
                "&password=******" +
                "&districtId=" + xzqhBean.id +
                "&streetId=" + (streetInfo == null ? "" : streetInfo.id));
        L.t("注册用户=" + ApiConfig.REGISTER_USER_URL +
                "?gender=" + (rbtnFemale.isChecked() ? "F" : "M") +
                "&name=" + etPhone.getText().toString() +
                "&phone=" + phone +
                "&password=******" +
                "&districtId=" + xzqhBean.id +
                "&streetId=" + (streetInfo == null ? "" : streetInfo.id));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "注册用户=" + result);
                L.t("注册用户=" + result);
                int code = result.optInt("result", 1);
                if (code == 0) {
                    // On success the new account is logged in right away with the registration
                    // phone and password, instead of returning to the login screen.
                    MySharePreferUtils.saveUserName(mContext, phone);
                    login(phone, password);
                } else {
                    // The server's "exception" text is shown when present, otherwise a generic
                    // failure message; the screen stays open either way.
                    String errorMsg = result.optString("exception");
                    if (StringUtils.isEmpty(errorMsg)) {
                        showWarning("注册失败");
                    } else {
                        showWarning(errorMsg);
                    }
                    L.e("wstag_error", "注册用户 error=" + result.optString("exception"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "注册用户 error=" + ex.getMessage(), ex);
                L.t("注册用户 error=" + ex.getMessage(), ex);
                showWarning("注册失败");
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
     * Logs in with the given credentials, or goes straight to LoginActivity if either is empty. On
     * success it posts LoginEvent, saves the id, user name, password, name, gender and phone, then
     * opens MainActivity. On a rejected or failed login it blanks the stored user id, opens
     * LoginActivity and closes this screen.
     */
    void login(String userName, String password) {
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(password)) {
            RequestParams params = new RequestParams(ApiConfig.LOGIN_USER_URL);
            params.addParameter("userName", userName);
            params.addParameter("password", password);
            params.addParameter("tenantId", Constants.TENANT_ID);
            L.i("wstag_url", "登录=" + ApiConfig.LOGIN_USER_URL + "?"
                    + "userName=" + userName +
                    "&password=******" +
                    "&tenantId=" + Constants.TENANT_ID);
            showRequestView();
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    L.i("wstag_data", "登录=" + result);
                    int code = result.optInt("result", 1);
                    if (code == 0) {
                        EventBus.getDefault().post(new LoginEvent());
                        // The profile fields are read from the "data" object of the response; each
                        // missing field is saved as an empty string, since optString returns ""
                        // when the key is absent.
                        JSONObject data = result.optJSONObject("data");
                        String id = data.optString("id");
                        String name = data.optString("name");
                        MySharePreferUtils.saveUserId(mContext, id);
                        MySharePreferUtils.saveUserName(mContext, userName);
                        MySharePreferUtils.saveUserPassword(mContext, password);
                        MySharePreferUtils.saveName(mContext, name);
                        MySharePreferUtils.saveSex(mContext, data.optString("gender"));
                        MySharePreferUtils.savePhone(mContext, data.optString("phone"));
                        // FLAG_ACTIVITY_CLEAR_TOP means that if a MainActivity already exists in
                        // the task, the activities above it are closed; this screen then finishes
                        // too.
                        startActivity(new Intent(mContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        // The server's "msg" is shown when present, otherwise a generic login
                        // failure message.
                        String errorMsg = result.optString("msg");
                        if (StringUtils.isEmpty(errorMsg)) {
                            errorMsg = "登录失败";
                        }
                        MySharePreferUtils.saveUserId(mContext, "");
                        gotoActivity(LoginActivity.class);
                        showWarning(errorMsg);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    L.e("wstag_error", "登录 error=" + ex.getMessage(), ex);
                    // A network error also blanks the stored user id and returns to LoginActivity,
                    // but shows no warning, unlike the rejected-login branch.
                    MySharePreferUtils.saveUserId(mContext, "");
                    gotoActivity(LoginActivity.class);
                    finish();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    hideRequestView();
                }
            });
        } else {
            // Reached when the phone extra or the password is empty; the user is sent to the login
            // screen with nothing saved.
            gotoActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * 注册信息确认
     */
    private boolean checkRegisterContent() {
        // Only name, password and area are required. The street is optional, and registration asks
        // for no repeat password.
        if (etPhone.getText().length() == 0) {
            showWarning("请输入姓名");
            return false;
        }
        if (etPwd.getText().length() == 0) {
            showWarning("请输入密码");
            return false;
        }
        if (xzqhBean == null) {
            showWarning("请选择所在行政区划");
            return false;
        }
        return true;
    }

    @OnClick(R.id.ll_area)
    public void onAreaClicked() {
        // dialog exists only when type is 0; for other types this row is hidden, so the click
        // cannot happen then.
        dialog.show(getSupportFragmentManager(), XzqhDialog.class.getSimpleName());
    }

    @OnClick(R.id.ll_street)
    public void onStreetClicked() {
        // Guarded by streetDialog.isNotEmpty(); setStreetInfos receives an empty list at every new
        // area choice and gets a non-empty one only when a lookup returns streets.
        if (streetDialog.isNotEmpty()) {
            streetDialog.show(getSupportFragmentManager(), StreetInfoDialog.class.getSimpleName());
        }

    }
}
