/*
 * Shows the activity_pay_account layout under its own action bar title, with no bound views and no
 * data loading of its own.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;

public class PayAccountActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("银行卡绑定");
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_pay_account;
    }

    /**
     * The empty body means any broadcast reaching this hook has no effect on this screen.
     */
    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }
}
