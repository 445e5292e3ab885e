/*
 * Shows the activity_donation layout under the title set in initActionBar, with no further logic
 * of its own.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;

public class DonationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs although the class declares no bound fields or click handlers.
        ButterKnife.bind(this);
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("捐公益分");
    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {

    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_donation;
    }
}
