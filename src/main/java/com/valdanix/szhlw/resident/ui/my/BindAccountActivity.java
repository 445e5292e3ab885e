/*
 * Lets the user bind a withdrawal account by entering it and pressing the bind button. onCreate
 * pre-fills the field with the stored pay account. onViewClicked rejects an empty field, then
 * bindAccount posts the user id, tenant id, stored account id, account type 30, user name and
 * entered account through xUtils. A response with result 0 saves pay type 30 and the entered
 * account to MySharePreferUtils, shows a success message and closes the screen.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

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

public class BindAccountActivity extends BaseActivity{

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.btn_bind)
    Button btnBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        String account = MySharePreferUtils.getPayAccount(mContext);
        final String show;

        // A null or empty stored account leaves the field blank.
        if (StringUtils. isEmptyWithNull(account)){
            show="";
        }else {
            show=account;
        }
        etAccount.setText(show);
    }


    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("绑定支付宝账号");
    }

    /**
     * 绑定账户
     */
    @OnClick(R.id.btn_bind)
    public void onViewClicked() {
        // Only an empty field is rejected here; any other text goes straight to the request.
        if (etAccount.getText().length()==0){
            showWarning("请输入支付宝账号");
            return;
        }
        bindAccount();
    }


    /**
     * 绑定提现账号
     */
    private void bindAccount() {
        RequestParams params = new RequestParams(ApiConfig.BIND_ACCOUNT_URL);
        params.addParameter("userId", MySharePreferUtils.getUserId(mContext));
        params.addParameter("tenantId", Constants.TENANT_ID);
        // The stored pay account id is sent alongside the newly entered account text.
        params.addParameter("id", MySharePreferUtils.getPayAccountId(mContext));
        // Type 30 is the same value saved as the pay type when the bind succeeds.
        params.addParameter("accountType", 30);
        params.addParameter("userName", MySharePreferUtils.getName(mContext));
        params.addParameter("account", etAccount.getText().toString());
        params.addParameter("idCard","");
        params.addParameter("userType",10);

        L.i("wstag_url","绑定提现账号= "+ApiConfig.BIND_ACCOUNT_URL+"?userId="+MySharePreferUtils.getUserId(mContext)+
                "&tenantId="+Constants.TENANT_ID+"&accountType=30&userName="+MySharePreferUtils.getName(mContext)
                +"&account="+etAccount.getText().toString()+"&idCard=");

        // The request runs asynchronously; the result arrives in onSuccess or onError.
        x.http().post  (params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                L.i("wstag_data","绑定提现账号="+result);
                // A missing "result" key defaults to 1, so only an explicit 0 counts as success;
                // any other code gives the user no message.
                int rt_code=result.optInt("result",1);
                if (rt_code==0) {
                    // Type and account are saved before finish, so later screens reading
                    // MySharePreferUtils see the new binding.
                    MySharePreferUtils.savePayType(mContext, 30);
                    MySharePreferUtils.savePayAccount(mContext, etAccount.getText().toString());
                    showInfo("绑定成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and parse failures are only logged; the screen stays open with no
                // message.
                L.i("wstag_error","绑定提现账号 error= ", ex);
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
        return R.layout.activity_bind_account;
    }

}
