/*
 * Settings screen with five rows wired through @OnClick. The two password rows open registration
 * screens with type extras 2 and 3. The address row opens the receive-address list with type 2,
 * and the cache row clears cached data. The logout row asks for confirmation, then overwrites the
 * stored password and user id, drops the MyAddress table, calls exitApp and opens LoginActivity
 * with type 1. ButterKnife.bind runs after super.onCreate so that the row views exist when they
 * are looked up.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.login.LoginActivity;
import com.valdanix.szhlw.resident.ui.login.Register1Activity;
import com.valdanix.szhlw.resident.ui.login.Register2Activity;
import com.valdanix.szhlw.resident.ui.market.ReceiveAddressListActivity;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;
import com.valdanix.szhlw.resident.utils.DataCleanManager;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import org.xutils.ex.DbException;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_shop_pwd)
    LinearLayout llShopPwd;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mActionBar.setTitle("设置");
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.ll_pwd)
    public void onLlPwdClicked() {
        Intent intent=new Intent(SettingActivity.this, Register2Activity.class);
        // The type extra of 2 tells Register2Activity which flow to run. The shop password row
        // instead uses Register1Activity with type 3.
        intent.putExtra("type",2);
        startActivity(intent);
    }

    @OnClick(R.id.ll_shop_pwd)
    public void onLlShopPwdClicked() {
        Intent intent=new Intent(SettingActivity.this, Register1Activity.class);
        intent.putExtra("type",3);
        startActivity(intent);
    }

    @OnClick(R.id.ll_address)
    public void onLlAddressClicked() {
        Bundle bundle=new Bundle();
        bundle.putInt("type",2);
        jumpToActivity(ReceiveAddressListActivity.class,bundle);
    }

    @OnClick(R.id.ll_cache)
    public void onLlCacheClicked() {
        // The toast appears without any check of the clearing result.
        DataCleanManager.clearAllCache(mContext);
        showToast("清除成功");
    }

    @OnClick(R.id.ll_logout)
    public void onLlLogoutClicked() {

        // The button in the negative slot, labelled as confirm, performs the logout. The positive
        // slot, labelled as cancel, has no listener and only dismisses the dialog.
        new AlertDialog.Builder(mContext).setTitle("退出登录").setMessage("您确定退出登录吗?").setNegativeButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MySharePreferUtils.saveUserPassword(mContext,"");
                MySharePreferUtils.saveUserId(mContext,"");
                // A failure to drop the table is only printed, so logout still continues to
                // exitApp and the login screen.
                try {
                    MyApplication.mDbManager.dropTable(MyAddress.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                exitApp();
                Bundle bundle=new Bundle();
                bundle.putInt("type",1);
                gotoActivity(LoginActivity.class,bundle);
            }
        }).setPositiveButton("取消",null).show();
    }
}
