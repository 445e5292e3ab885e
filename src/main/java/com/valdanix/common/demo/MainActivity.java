/*
 * Shows a clock corrected by a network time offset and refreshes it once a second. onCreate starts
 * NetTimeCheckManager, then posts run to a main-thread Handler, and run reposts itself every 1000
 * ms. onDestroy stops the checker and removes the pending run.
 */
package com.valdanix.common.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.library.R;
import com.valdanix.common.manager.NetTimeCheckManager;
import com.valdanix.common.util.DateUtils;
import com.valdanix.common.util.SharePreferUtil;

public class MainActivity extends CnBaseActivity {
    private NetTimeCheckManager mNetTimeCheckManager;
    private TextView tv_time_format;
    /**
     * Created in onCreate; the null check in onDestroy covers its being unset.
     */
    Handler handler;
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // The shown time is local millis plus the stored difference; for example, local
            // 1,000,000 with a difference of 5,000 formats 1,005,000.
            String str = DateUtils.formatTimeByMillisecond(DateUtils.getCurrTimeMillis() + SharePreferUtil.getNetWorkDifferenceValue(mContext), DateUtils.dateFormatYMDHMS);
            tv_time_format.setText(str);
            //每隔1s循环执行run方法
            handler.postDelayed(run, 1000);
        }
    };
    @Override
    public int getContentViewById() {
        // This layout must contain tv_time_format, which run writes into.
        return R.layout.activity_main;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetTimeCheckManager = new NetTimeCheckManager();
        mNetTimeCheckManager.initContext(mContext);
        mNetTimeCheckManager.startCheckTime();
        tv_time_format= (TextView) findViewById(R.id.tv_time_format);
        handler = new Handler();
        // The first tick runs right away, and later ticks come from run's own reposting.
        handler.post(run);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNetTimeCheckManager.stopCheckTime();
        if (handler != null) {
            // Without this removal, run would keep reposting itself after the activity is
            // destroyed.
            handler.removeCallbacks(run);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
