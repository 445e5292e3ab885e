/*
 * Sends POST requests through xUtils and turns each reply into calls on a
 * CnBaseActivity.MyRequestCallBack. Both post methods build RequestParams for the URL; they differ
 * only in how the map goes into the body, and both use the callback from getCallback. That
 * callback parses the reply as JSON and routes it by its result field. It maps parse errors and
 * network errors to fixed negative codes and forwards onFinished.
 */
package com.valdanix.common.xutil;

import com.google.gson.Gson;
import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.util.VorLog;
import com.valdanix.common.xutil.callback.RequestDefaultCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * POST 请求，应答为 {"result":0,"msg":"","data":...}：
 * result 为 0 回调 onSuccess，否则 onFailed(result, msg)
 */
public class HttpSecondUtil {

    /**
     * 参数以 application/x-www-form-urlencoded 表单提交
     */
    public static void post(String url, Map<String, Object> params, CnBaseActivity.MyRequestCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        // Each map entry becomes one form field; a null map throws here, before any request is
        // sent.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            requestParams.addParameter(entry.getKey(), entry.getValue());
        }
        x.http().post(requestParams, getCallback(callBack));
    }

    /**
     * 参数转成 JSON 作为请求体提交
     */
    public static void postJsonContent(String url, Map<String, Object> params, CnBaseActivity.MyRequestCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAsJsonContent(true);
        // Gson serializes the whole map, so nested values become nested JSON; an empty map gives
        // {}.
        requestParams.setBodyContent(new Gson().toJson(params));
        x.http().post(requestParams, getCallback(callBack));
    }

    private static RequestDefaultCallBack getCallback(final CnBaseActivity.MyRequestCallBack callBack) {
        return new RequestDefaultCallBack() {
            @Override
            public void onSuccess(String reply) {
                // Every raw reply is logged before it is parsed.
                VorLog.i(reply);
                JSONObject json;
                try {
                    json = new JSONObject(reply);
                } catch (JSONException e) {
                    // A reply that is not a JSON object ends in onFailed with -99, the same code
                    // used when the error comes from inside a callback.
                    callBack.onFailed(-99, "数据解析错误！");
                    return;
                }
                // A missing or non-numeric result counts as 1, so only an explicit 0 succeeds; for
                // example, {"result":3,"msg":"x"} gives onFailed(3, "x").
                int result = json.optInt("result", 1);
                if (result == 0) {
                    callBack.onSuccess(json);
                } else {
                    // A missing msg is passed on as an empty string.
                    callBack.onFailed(result, json.optString("msg"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                VorLog.i("onError : " + ex);
                // isOnCallback: 异常来自回调中的处理（如缺少 data），而不是网络
                if (isOnCallback) {
                    callBack.onFailed(-99, "数据解析错误！");
                } else {
                    // Errors from the request itself, rather than from callback handling, report
                    // -98.
                    callBack.onFailed(-98, "网络错误！");
                }
            }

            @Override
            public void onFinished() {
                // Forwarded after both success and error; a cancel is not forwarded, because
                // RequestDefaultCallBack's onCancelled does nothing.
                callBack.onFinished();
            }
        };
    }
}
