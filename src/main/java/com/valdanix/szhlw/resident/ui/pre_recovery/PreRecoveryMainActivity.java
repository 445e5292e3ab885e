/*
 * Reads the last saved MyAddress from the local database on start, and lets MyAddressActivity
 * replace it through the REQUEST_ADDRESS result. The pickup slot is worked out once in onCreate
 * and is not refreshed while the screen stays open. Next is refused until an address is set. isJd
 * sets the title, hides the time row and picks the following screen.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdanix.common.util.DateUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.my.bean.MyAddress;

import java.util.Calendar;

import org.xutils.ex.DbException;

/**
 * 预约回收第一步：选择回收地址并显示上门时间，然后进入回收估重（isJd 为 true 时进入家电回收）。
 * The address and time go on as extras "address" and "time", which the next screens forward to
 * PreRecoveryActivity.
 */
public class PreRecoveryMainActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult to tell the address pick apart from other results.
     */
    private static final int REQUEST_ADDRESS = 100;

    TextView tvAddress;
    boolean isJd;
    MyAddress address;
    String time;

    @Override
    public int getContentViewById() {
        return R.layout.activity_pre_recovery_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set if the base class calls initActionBar
        // during onCreate; the title depends on it.
        isJd = getIntent().getBooleanExtra("isJd", false);
        super.onCreate(savedInstanceState);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        // The table keeps the address of the last successful order (see PreRecoveryActivity).
        try {
            // findFirst returns null for an empty table; setAddress then shows an empty line and
            // Next stays refused.
            setAddress(MyApplication.mDbManager.findFirst(MyAddress.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Computed in appliance mode too, where its row is hidden; it is still put in the bundle
        // for the next screen.
        time = getPickupTime();
        ((TextView) findViewById(R.id.tv_pre_time)).setText(time);
        if (isJd) {
            findViewById(R.id.ll_pre_time).setVisibility(View.GONE);
        }
        findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToActivityForResult(MyAddressActivity.class, REQUEST_ADDRESS);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(isJd ? "家电回收" : "预约回收");
    }

    /**
     * The slot PreRecoveryActivity sends for a recyclables order: from 13:00 on tomorrow morning,
     * otherwise this afternoon.
     */
    private String getPickupTime() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY above 12 means 13:00 or later: at 12:59 the slot is today 13:30-15:30, at
        // 13:05 it is tomorrow 08:30-12:00. Adding to DAY_OF_YEAR rolls over month and year ends.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            return DateUtils.formatTimeByMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd") + " 08:30-12:00";
        }
        return DateUtils.formatTimeByMillisecond(calendar.getTimeInMillis(), "yyyy-MM-dd") + " 13:30-15:30";
    }

    private void setAddress(MyAddress address) {
        this.address = address;
        // A null address clears the text so no earlier address stays on screen.
        tvAddress.setText(address == null ? "" : address.address);
    }

    private void onNextClicked() {
        if (address == null) {
            showWarning("请选择回收地址");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        bundle.putString("time", time);
        // Both next screens get the same "address" and "time" extras.
        gotoActivity(isJd ? RecoveryJDTypeAndWeightActivity.class : RecoveryTypeAndWeightActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            // MyAddressActivity returns its pick under "bean"; a cancelled pick fails the
            // RESULT_OK check and keeps the current address.
            setAddress((MyAddress) data.getSerializableExtra("bean"));
        }
    }
}
