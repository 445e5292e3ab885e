/*
 * Asks the server for the newest app version. When that version code is above
 * MyApplication.mVersionCode, it downloads the package and opens the system installer on it.
 * Results go out as "intent_action_data_change" broadcasts: action 1 means no update, 2 means the
 * download was queued, 3 means failure, and 4 carries the download percentage in "progress". Both
 * the check and the download are asynchronous xUtils calls, so onHandleIntent returns before their
 * callbacks run. mupdateurl and mupdateapk are reset for each intent and set in the check
 * callback.
 */
package com.valdanix.szhlw.resident.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.valdanix.common.util.DateUtils;
import com.valdanix.common.util.JsonUtils;
import com.valdanix.szhlw.resident.app.Constants;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.service.bean.VersionInfo;
import com.valdanix.szhlw.resident.utils.FileUtil;
import com.valdanix.szhlw.resident.utils.L;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本检查服务
 */
public class VersionCheckService extends IntentService {

    /**
     * Date pattern used only for the timestamp in the start log line.
     */
    private final String formatStr = "yyyy-MM-dd HH:mm";

    public VersionCheckService() {
        super("VersionCheckService");
    }

    private String mupdateurl;
    /**
     * Becomes true in the check callback only when the server offers a higher version code; it
     * decides whether the download starts.
     */
    boolean mupdateapk = false;

    @SuppressLint("WrongConstant")
    @Override
    protected void onHandleIntent(Intent intent) {
        // Reset so that the URL or flag from an earlier check cannot trigger a download for this
        // one.
        mupdateurl = "";
        mupdateapk = false;
        handleAction();
        // Logged right after the request is queued, before any response has arrived.
        L.i("wstag", "启动版本检查" + DateUtils.formatTimeByMillisecond(System.currentTimeMillis(), formatStr));
    }

    private void handleAction() {
        String url = ApiConfig.GET_LATESTVERSION_URL;
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        try {
            // The server identifies the app by appCode and tenant code; both go out as one JSON
            // string in the "parameters" query parameter of the POST.
            jsonObject.put("appCode", "szhlw_resident");
            jsonObject.put("tenantCode", Constants.TENANT_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addQueryStringParameter("parameters", jsonObject.toString());
        L.i("wstag_url", "版本检查接口 " + url + "?parameters=" + jsonObject.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject;
                try {
                    L.i("wstag_data", "版本 " + result);
                    jsonObject = new JSONObject(result);
                    // A reply with no "result" key sends no broadcast at all.
                    if (jsonObject.has("result")) {
                        // Only result 0 is read as a valid answer; any other value is reported as
                        // action 3.
                        if (jsonObject.optInt("result") == 0) {
                            try {
                                // The "data" string is parsed into VersionInfo. Any exception from
                                // parsing or from queuing the download is caught below and
                                // reported as action 3.
                                VersionInfo versionInfo = JsonUtils.fromJson(jsonObject.optString("data"), new TypeToken<VersionInfo>() {
                                });
                                // A missing or empty version record is treated as "no update"
                                // (action 1).
                                if (versionInfo == null) {
                                    sendDataResult(1);
                                    return;
                                }
                                // Example: with installed code 5, server code 6 starts a download,
                                // while server code 5 or lower gives action 1.
                                if (MyApplication.mVersionCode < versionInfo.getVersionCode()) {
                                    mupdateurl = versionInfo.getUrl();
                                    mupdateapk = true;
                                }

                                if (mupdateapk) {//更新apk
                                    uploadApk(mupdateurl);

                                    // Action 2 is sent as soon as the download is queued, not when
                                    // it finishes; progress and the install prompt come from the
                                    // download callbacks.
                                    sendDataResult(2);
                                } else {
                                    sendDataResult(1);
                                }
                            } catch (Exception e) {
                                L.e("wstag_error", "" + e.getMessage());
                                sendDataResult(3);
                            }
                        } else {
                            sendDataResult(3);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    sendDataResult(3);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.e("wstag_error", "版本检查失败", ex);
                sendDataResult(3);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                L.i("wstag", "版本检查结束");
            }
        });
    }

    /**
     * 发送广播更新UI
     */
    private void sendDataResult(int action) {
        Intent intent = new Intent("intent_action_data_change");
        intent.putExtra("action", action);
        sendBroadcast(intent);
    }

    /**
     * 发送广播更新UI
     */
    private void sendDataResult(int action, int progress) {
        Intent intent = new Intent("intent_action_data_change");
        intent.putExtra("action", action);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    private void uploadApk(String url) {
        // Separate executor with a pool size of 2 for the package download.
        PriorityExecutor executor = new PriorityExecutor(2, true);
        RequestParams params = new RequestParams(url);
        // Auto-resume continues a partial file. With auto-rename off, the file keeps the fixed
        // FILE_APK path.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(FileUtil.FILE_APK);
        params.setExecutor(executor);
        params.setCancelFast(true);
        FileUtil.checkpath(FileUtil.FILE_APK);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onStarted() {
                L.i("wstag", "---onStarted---");
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                L.i("wstag_data", "total = " + total);
                L.i("wstag_data", "current = " + current);
                L.i("wstag_data", "isDownloading = " + isDownloading);
                // When the total size is unknown (0 or less), no progress is sent, which also
                // avoids dividing by zero.
                if (total <= 0) {
                    return;
                }
                // Example: 2,500,000 of 10,000,000 bytes gives 0.25, which is broadcast as
                // progress 25.
                float progress = (float) current / (float) total;
                sendDataResult(4, (int) (progress * 100));
            }

            @Override
            public void onSuccess(File result) {
                // The install prompt opens as soon as the file has been saved.
                openFile(VersionCheckService.this, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                L.i("wstag_error", "---onError---" + ex.getMessage());
                sendDataResult(3);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                L.i("wstag", "---onFinished---");
            }
        });
    }

    /**
     * 打开下载的安装包
     *
     * @param context
     * @param file
     */

    public void openFile(Context context, File file) {
        // FLAG_ACTIVITY_NEW_TASK is required because the context here is a Service, not an
        // Activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, getApplication().getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24, the installer accepts a plain file URI.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
