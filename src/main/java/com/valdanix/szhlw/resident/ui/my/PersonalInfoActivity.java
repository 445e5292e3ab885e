/*
 * Shows and edits the signed-in user's name, gender and administrative area, all read from
 * MySharePreferUtils when the screen opens. initView fills the form and sets up an XzqhDialog. A
 * pick in that dialog replaces the xzqhBean field, the one piece of state that both the save check
 * and the request depend on. onBtnSaveClicked checks the form before submitUserInfo posts it with
 * xUtils. Only a server "result" of 0 writes the new values back to preferences, so a failed post
 * leaves the stored data as it was.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.bean.XzqhBean;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.market.XzqhDialog;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.btn_auth)
    Button       btnAuth;
    @BindView(R.id.tv_phone)
    TextView     tvPhone;
    @BindView(R.id.tv_update_phone)
    TextView     tvUpdatePhone;
    @BindView(R.id.btn_save)
    Button       btnSave;
    @BindView(R.id.et_name)
    EditText     etName;
    @BindView(R.id.rbtn_male)
    RadioButton  rbtnMale;
    @BindView(R.id.rbtn_female)
    RadioButton  rbtnFemale;
    @BindView(R.id.tv_area)
    TextView     tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    XzqhDialog dialog;
    @BindView(R.id.et_nick)
    EditText   etNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and click handlers, so initView must run
        // after it or every view field is still null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored phone each time the screen comes back to the foreground, so the
        // masked number matches a value saved while another screen was on top.
        tvPhone.setText(getStarString(MySharePreferUtils.getPhone(mContext)));
    }

    @Override
    protected void initActionBar(CnActionBar bar) {
        super.initActionBar(bar);
        bar.setTitle("个人资料");
    }

    private void initView() {
        String phone = MySharePreferUtils.getPhone(mContext);
        tvPhone.setText(getStarString(phone));
        etName.setText(MySharePreferUtils.getName(mContext));
        String sex = MySharePreferUtils.getSex(mContext);
        // Both branches clear both buttons first. An empty value, or any value other than "M" or
        // "F", leaves neither checked, and onBtnSaveClicked then refuses to save until one is
        // picked.
        if (StringUtils.isEmpty(sex)) {
            rbtnMale.setChecked(false);
            rbtnFemale.setChecked(false);
        } else {
            rbtnMale.setChecked(false);
            rbtnFemale.setChecked(false);
            if ("M".equals(sex)) {
                rbtnMale.setChecked(true);
            } else if ("F".equals(sex)) {
                rbtnFemale.setChecked(true);
            }
        }
        String xzqhId = MySharePreferUtils.getXzqhId(mContext);
        // The area row is filled only if the stored id is found in the local database. If the
        // lookup finds nothing or throws DbException, xzqhBean stays null and the area stays
        // blank, so saving demands a fresh pick from the dialog.
        if (!StringUtils.isEmptyWithNull(xzqhId)) {
            try {
                xzqhBean = MyApplication.mDbManager.findById(XzqhBean.class, xzqhId);
                if (xzqhBean != null) {
                    tvArea.setText(xzqhBean.name);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The dialog is built once and reused by onViewClicked. Each pick overwrites xzqhBean and
        // the area text.
        dialog = new XzqhDialog();
        dialog.setClickListener(new XzqhDialog.onItemClick() {
            @Override
            public void onClickPoi(XzqhBean bean) {
                xzqhBean = bean;
                tvArea.setText(xzqhBean.name);
            }
        });
    }

    // masks the middle four digits of an 11-digit phone number
    private String getStarString(String phone) {
        if (StringUtils.isEmptyWithNull(phone)) {
            return "";
        }
        // Any length other than 11 gives an empty string rather than the raw number. For example,
        // "12345678901" keeps indices 0–2 and 7–10, giving "123****8901".
        if (phone.length() == 11) {
            String result = phone.substring(0, 3) + "****" + phone.substring(7);
            return result;
        } else {
            return "";
        }
    }

    @OnClick(R.id.tv_update_phone)
    public void onTvUpdatePhoneClicked() {
        jumpToActivity(UpdatePhone1Activity.class);
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        // Checks run in order and stop at the first failure, so only one warning shows at a time.
        // A name made only of spaces has a nonzero length and passes.
        if (etName.getText().length() == 0) {
            showWarning("请输入姓名");
            return;
        }
        if (!rbtnFemale.isChecked() && !rbtnMale.isChecked()) {
            showWarning("请选择性别");
            return;
        }
        if (xzqhBean == null) {
            showWarning("请选择所在行政区域");
            return;
        }
        submitUserInfo();
    }

    private void submitUserInfo() {
        RequestParams params = new RequestParams(ApiConfig.UPDATE_USER_URL);
        params.addParameter("tenantId", Constants.TENANT_ID);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        // onBtnSaveClicked has already made sure one of the two buttons is checked, so "F" here
        // means the female button.
        params.addParameter("gender", rbtnMale.isChecked() ? "M" : "F");
        params.addParameter("name", etName.getText().toString());
        params.addParameter("districtId", xzqhBean.id);
        params.addParameter("nikeName", "");

        L.i("wstag_url", "提交用户信息=" + ApiConfig.UPDATE_USER_URL + "?userId=" + MySharePreferUtils.getUserId(mContext) + "&" + "tenantId" + "=" + Constants.TENANT_ID + "&gender=" + (rbtnMale.isChecked() ? "M" : "F") + "&name=" + etName.getText().toString());
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data", "提交用户信息=" + result);
                // A missing "result" key defaults to 1 and counts as failure; only 0 counts as
                // success.
                int code = result.optInt("result", 1);
                if (code == 0) {
                    //成功
                    MySharePreferUtils.saveName(mContext, etName.getText().toString());
                    MySharePreferUtils.saveSex(mContext, rbtnMale.isChecked() ? "M" : "F");
                    MySharePreferUtils.saveXzqhId(mContext, xzqhBean.id);
                    showInfo("提交成功");
                } else {
                    showWarning("提交用户信息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "提价提交用户信息反馈 error=" + ex.getMessage(), ex);
                showWarning("提交用户信息失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_personal_info;
    }

    /**
     * The selected area. It is set from the database in initView or by a dialog pick, and is null
     * until one of those succeeds.
     */
    XzqhBean xzqhBean;

    @OnClick(R.id.ll_area)
    public void onViewClicked() {
        // The dialog is shown under a tag equal to its class's simple name.
        dialog.show(getSupportFragmentManager(), XzqhDialog.class.getSimpleName());
    }

    @OnClick(R.id.btn_auth)
    public void onBtnAuthClicked() {

    }
}
