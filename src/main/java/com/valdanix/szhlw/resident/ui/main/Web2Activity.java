/*
 * Shows a web page whose URL and optional title come from the starting intent's "url" and "title"
 * extras. The title set in onCreate overrides the default "信息" set by initActionBar. On back, it
 * finishes if some running task is rooted at MainActivity; otherwise it opens MainActivity.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valdanix.common.util.StringUtils;
import com.valdanix.common.view.CnActionBar;
import com.valdanix.szhlw.resident.ui.base.BaseWebActivity;
import com.valdanix.szhlw.resident.utils.L;

import java.util.List;

/**
 * 信息页
 */

public class Web2Activity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty title keeps the default action bar title.
        if (!StringUtils.isEmptyWithNull(title)) {
            mActionBar.setTitle(title);
        }
        L.i("wstag_url", url);
        loadUrl(url);
    }

    @Override
    protected void initActionBar(CnActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle("信息");
    }


    @Override
    public void onBackPressed() {
        // Uses finish() directly rather than the default back handling when MainActivity roots a
        // running task.
        if (isExistMainActivity(MainActivity.class)) {
            finish();
        } else {
            gotoActivity(MainActivity.class);
        }
    }

    /**
     * Resolves the class to a component and compares it with the base activity of up to ten
     * running tasks. It returns false if the component cannot be resolved or no task matches.
     */
    private boolean isExistMainActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    protected void initWebData() {

    }
}
