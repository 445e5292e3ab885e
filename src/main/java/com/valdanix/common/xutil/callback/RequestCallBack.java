/*
 * Receives a request's start, its parsed JSON on success, a code and message on failure, a cancel,
 * and the finish.
 */
package com.valdanix.common.xutil.callback;

import org.json.JSONObject;

/**
 * 网络请求结果回调
 */
public interface RequestCallBack {
    void onStart();

    void onSuccess(JSONObject json);

    void onFailed(int code, String msg);

    void onCancel();

    void onFinished();
}
