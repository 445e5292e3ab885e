/*
 * Callback contract that mirrors an Activity's lifecycle stages, plus onNewIntent, for objects
 * that must follow those stages.
 */
package com.valdanix.common.listener;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity 运行周期接口函数
 */
public interface IOnActivityRunPeriodListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

}
