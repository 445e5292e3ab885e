/*
 * Splash screen that asks for location, storage and phone permissions, then runs a startup chain:
 * version check, base-data sync, then an automatic login before opening MainActivity. Granting
 * every permission starts VersionCheckService. Each later step is driven by data-change broadcasts
 * whose integer action code selects what happens: status text, progress updates, starting the sync
 * service, a retry dialog or login. The fields total and count are shared between the broadcast
 * handler and the progress bar. login reuses the credentials saved in preferences; it refreshes
 * the stored profile on success and blanks the stored user id on failure or error before moving
 * on.
 */
package com.valdanix.szhlw.resident.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.valdanix.common.util.StringUtils;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.BaseDateSyncService;
import com.valdanix.szhlw.resident.service.VersionCheckService;
import com.valdanix.szhlw.resident.ui.base.BaseActivity;
import com.valdanix.szhlw.resident.ui.main.MainActivity;
import com.valdanix.szhlw.resident.utils.L;
import com.valdanix.szhlw.resident.utils.MySharePreferUtils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public int getContentViewById() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mActionBar.setVisibility(View.GONE);

        XXPermissions.with(this)
                .constantRequest()
                .permission(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CALL_PHONE"
                )
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, final boolean all) {
                        // Only a full grant starts the version check; after a partial grant just a
                        // warning is shown and nothing starts the chain, so the splash stays on
                        // screen.
                        if (all) {
                            startService(new Intent(mContext, VersionCheckService.class));
                            tvStatus.setText("版本验证...");
                        } else {
                            showWarning("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is true, the user gets an error and is sent to the app's
                        // permission settings page instead of being asked again.
                        if (quick) {
                            showError("被拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(SplashActivity.this);
                        } else {
                            showWarning("获取权限失败");
                        }
                    }
                });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onBroadCastReceive(Context context, Intent intent) {
        // Action codes handled here: 1 and 3 reset the bar to 0 of total and start the sync; 2
        // changes the status text; 4 shows a 0–100 progress value from the intent; 5 logs in; 6
        // offers a retry; 7 advances one sync step.
        if ("intent_action_data_change".equals(intent.getAction())) {
            int action = intent.getIntExtra("action", 0);
            if (1 == action) {
                // The bar's max becomes total (8), so eight action-7 broadcasts fill it.
                progressBar.setMax(total);
                progressBar.setProgress(0);
                startService(new Intent(mContext, BaseDateSyncService.class));
            } else if (2 == action) {
                tvStatus.setText("升级版本...");
            } else if (4 == action) {
                progressBar.setMax(100);
                // Switches the bar to a percentage scale; a missing progress extra reads as 0.
                progressBar.setProgress(intent.getIntExtra("progress", 0));
            } else if (3 == action) {
                progressBar.setMax(total);
                progressBar.setProgress(0);
                startService(new Intent(mContext, BaseDateSyncService.class));
            } else if (5 == action) {
                login();
            } else if (6 == action) {
                // Not cancellable, so the user must pick: Retry restarts the sync service, Cancel
                // closes the splash.
                new AlertDialog.Builder(mContext)
                        .setTitle("注意")
                        .setMessage("数据同步失败,是否重试?")
                        .setCancelable(false)
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startService(new Intent(mContext, BaseDateSyncService.class));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            } else if (7 == action) {
                // count is not reset when a sync restarts, so progress continues from its earlier
                // value.
                count++;
                progressBar.setProgress(count);
            }
        }
    }

    /**
     * Number of sync steps the progress bar is scaled to; count tracks how many have been
     * reported.
     */
    final int total = 8;
    int count = 0;

    void login() {
        String userName = MySharePreferUtils.getUserName(mContext);
        String password = MySharePreferUtils.getUserPassword(mContext);
        // With no saved user name or password, the network call is skipped and MainActivity opens
        // at once.
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            gotoActivity(MainActivity.class);
            return;
        }

        RequestParams request = new RequestParams(ApiConfig.LOGIN_USER_URL);
        request.addParameter("userName", userName);
        request.addParameter("password", password);
        request.addParameter("tenantId", Constants.TENANT_ID);

        // The logged URL shows the password as *** so the saved password does not appear in the
        // log.
        L.i("wstag_url", "登录=" + ApiConfig.LOGIN_USER_URL + "?userName=" + userName + "&password=***" + "&tenantId=" + Constants.TENANT_ID);

        // Paired with hideRequestView in onFinished.
        showRequestView();

        x.http().post(request, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result1) {
                L.i("wstag_data", "登录=" + result1);
                // A missing result field defaults to 1, so only an explicit 0 counts as success.
                int result = result1.optInt("result", 1);
                if (result == 0) {
                    JSONObject result2 = result1.optJSONObject("data");
                    String id = result2.optString("id");//用户id
                    String name = result2.optString("name");

                    // On success the returned id, name, gender and phone are stored, and the same
                    // credentials are saved again.
                    MySharePreferUtils.saveUserId(mContext, id);
                    MySharePreferUtils.saveUserName(mContext, userName);
                    MySharePreferUtils.saveUserPassword(mContext, password);
                    MySharePreferUtils.saveName(mContext, name);


                    MySharePreferUtils.saveSex(mContext, result2.optString("gender"));
                    MySharePreferUtils.savePhone(mContext, result2.optString("phone"));
                    gotoActivity(MainActivity.class);
                } else {
                    String errMsg = result1.optString("msg");
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = "登录失败";
                    }
                    // The stored user id is overwritten with an empty string, while the saved user
                    // name and password stay in place.
                    MySharePreferUtils.saveUserId(mContext, "");
                    gotoActivity(MainActivity.class);
                    // The error text is the server's msg, or a generic fallback when msg is empty;
                    // it is shown after navigating to MainActivity.
                    showWarning(errMsg);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "登录 error=" + ex.getMessage(), ex);
                // A network or parsing error clears the stored user id the same way and continues
                // to MainActivity without a message.
                MySharePreferUtils.saveUserId(mContext, "");
                gotoActivity(MainActivity.class);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hides the request view that was shown before the post.
                hideRequestView();
            }
        });
    }
}
