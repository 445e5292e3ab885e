/*
 * Uploads photos queued in the local SubmitPhoto table one at a time. A row is deleted only when
 * the server answers with result 0. Each handled intent resets the counters, loads every queued
 * row, and posts the first one. Each upload callback then counts the finished photo and posts the
 * next, until every row has had a callback. photoCount and photoError are shared between the
 * callbacks and the completion check. The outcome is shown as a status-bar notice and sent as a
 * broadcast: action 8 when all uploads succeeded, 9 when at least one failed.
 */
package com.valdanix.szhlw.resident.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.valdanix.common.manager.NoticeManager;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.app.MyApplication;
import com.valdanix.szhlw.resident.config.ApiConfig;
import com.valdanix.szhlw.resident.ui.market.bean.SubmitPhoto;
import com.valdanix.szhlw.resident.utils.L;

import java.util.List;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UpdatePhotoService extends IntentService {
    private DbManager mDbUtils;

    /**
     * Rows loaded once per pass in doUploadCheckForm; photoCount doubles as the index of the next
     * row to post, so the list must stay the same while a pass is running.
     */
    List<SubmitPhoto> photoList = null;
    /**
     * Set true once the first upload has been posted and cleared in AllFinish; while true,
     * newStart ignores further intents.
     */
    private boolean isuploading = false; //是否正在上传
    private int formPhotoCount = 0; //待上传的图片总数
    private int photoCount = 0; //已经上传的图片个数
    private int photoError = 0; //上传错误的个数

    /**
     * Status codes passed to notify, which posts each of them under the same notice id 123.
     */
    public static final int NOTIFYID_UPDATESART = 1;
    public static final int NOTIFYID_ERROE = 2;
    public static final int NOTIFYID_FINISHED = 3;

    public UpdatePhotoService() {
        // Name of the worker thread on which onHandleIntent runs.
        super("UpdateXcBeanService");
    }

    /**
     * Called once for each finished upload; a true flag marks that upload as failed. Example: 3
     * rows where the second fails gives photoCount 1, 2, 3 and photoError 1, so the third call
     * ends the pass with the failure notice.
     */
    private void countPhotoNum(boolean update) {
        photoCount++;
        if (update) {
            photoError++;
        }

        // Once the count reaches the number of rows loaded, every photo has been tried; otherwise
        // photoCount is the index of the next row to post.
        if (formPhotoCount == photoCount) {
            AllFinish();
        } else {
            // 继续上传
            updateSubmitBean();
        }
    }

    /**
     * 上传结束
     */
    private void AllFinish() {
        isuploading = false;
        if (photoError == 0) {
            notify(NOTIFYID_FINISHED);
            sendDataResult(8);
        } else {
            notify(NOTIFYID_ERROE);
            sendDataResult(9);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shared database handle from the application; it must be set before onHandleIntent reads
        // the photo table.
        mDbUtils = MyApplication.mDbManager;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        newStart();
    }

    private void newStart() {
        // Keeps a second pass from starting while the current pass still has uploads in flight.
        if (isuploading) return;
        // Reset so the new pass starts posting from index 0 with no carried-over failures.
        formPhotoCount = 0;
        photoCount = 0;
        photoError = 0;
        doUploadCheckForm();
    }


    /**
     * 检查图片上传的数量
     */
    private void doUploadCheckForm() {
        // If the query throws, formPhotoCount stays 0 and the pass ends with no upload, notice or
        // broadcast.
        try {
            //查询图片本地表
            photoList = mDbUtils.findAll(SubmitPhoto.class);
            if (photoList != null) {
                formPhotoCount = photoList.size();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        //没有图片进行上传
        if (formPhotoCount == 0) {
            return;
        }
        updateSubmitBean();
        isuploading = true;
        notify(NOTIFYID_UPDATESART);
    }

    /**
     * 上传当前图片
     */
    private void updateSubmitBean() {
        // A failed row stays in the table, so it is posted again on the next pass.
        final SubmitPhoto bean = photoList.get(photoCount);
        x.http().post(bean.getParams(ApiConfig.UPLOAD_IMAGE_TO_SERVICE_URL), new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                L.i("tag", "上传照片=" + result);
                // A reply without a "result" key defaults to 1 and counts as a failure; only 0
                // counts as success.
                int code = result.optInt("result", 1);
                // 更新成功之后移除
                if (code == 0) {
                    try {
                        // The row is removed only after the server accepts it. If the delete
                        // throws, the photo is counted as failed even though it was uploaded.
                        mDbUtils.delete(bean);
                        countPhotoNum(false);
                    } catch (DbException e) {
                        L.i("wstag", "上传照片" + e.getMessage());
                        countPhotoNum(true);
                    }
                } else {
                    countPhotoNum(true);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and HTTP errors count as failures, and the pass moves on to the next
                // photo.
                countPhotoNum(true);
                L.e("wstag", "上传照片=", ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 发送广播更新UI
     */
    private void sendDataResult(int action) {
        // Same action string and "action" extra that VersionCheckService broadcasts with codes 1
        // to 4; this service uses 8 and 9.
        Intent intent = new Intent("intent_action_data_change");
        intent.putExtra("action", action);
        sendBroadcast(intent);
    }

    /**
     * 通知上传的状态到通知栏
     *
     * @param status
     */
    private void notify(int status) {
        // A status other than the three constants leaves the notice text empty.
        String notifyStr = "";
        if (status == NOTIFYID_UPDATESART) {
            notifyStr = "照片正在上传";
        } else if (status == NOTIFYID_FINISHED) {
            notifyStr = "照片已上传成功";
        } else if (status == NOTIFYID_ERROE) {
            notifyStr = "照片上传失败";
        }
        NoticeManager.getInstance().sendNotice(this, 123, getResources().getString(R.string.app_name), notifyStr, null);
    }

}
