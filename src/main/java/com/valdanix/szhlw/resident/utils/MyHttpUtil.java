/*
 * Wraps xUtils HTTP calls. The get, post and postBody methods each call the caller's onStart,
 * build RequestParams in their own way and send through x.http() with the adapter from
 * getCallback. That adapter parses the server's JSON reply into onSuccess or onFailed with a
 * numeric code, maps transport errors to codes and messages, and forwards cancel and finish.
 */
package com.valdanix.szhlw.resident.utils;

import com.google.gson.Gson;
import com.valdanix.common.util.StringUtils;
import com.valdanix.common.util.VorLog;
import com.valdanix.common.xutil.HttpUtil;
import com.valdanix.common.xutil.callback.RequestCallBack;
import com.valdanix.common.xutil.callback.RequestDefaultCallBack;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 封装网络请求工具类
 *
 */
public class MyHttpUtil extends HttpUtil {
    /**
     * GET网络交互
     *  @param url      请求地址
     * @param params   请求参数
     * @param callback CallBack
     */
    public static Callback.Cancelable get(String url, Map<String, Object> params, final RequestCallBack callback) {
        if (callback != null) {
            // onStart runs on the calling thread before the request is built or sent.
            callback.onStart();
        }

        RequestParams parameter = getParameter2(url, params);
        VorLog.i(parameter.toString());

        // For GET, File values still go in as body parameters, while every other value becomes a
        // query string parameter.
        return x.http().get(parameter, getCallback(callback));
    }

    public static Callback.Cancelable post(String url, Map<String, Object> params, final RequestCallBack callback) {
        if (callback != null) {
            callback.onStart();
        }

        // The logged string is for reading only: the map is appended as JSON after "?", not
        // encoded as a query string.
        VorLog.i(buildStringUrl(url, params));

        return x.http().post(getParameter(url, params), getCallback(callback));
    }

    public static Callback.Cancelable postBody(String url, Map<String, Object> params, final RequestCallBack callback) {
        if (callback != null) {
            callback.onStart();
        }

        RequestParams parameter = getBodyParameter(url, params);

        return x.http().post(parameter, getCallback(callback));
    }

    /**
     * A null map gives back the bare url.
     */
    private static String buildStringUrl(String url, Map<String, Object> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (params != null) {
            urlBuilder.append("?");
            urlBuilder.append(new Gson().toJson(params));
        }

        return urlBuilder.toString();
    }

    /**
     * Every value becomes a body parameter; File values go in as files and all others with a null
     * content type.
     */
    public static RequestParams getParameter(String url, Map<String, Object> params) {

        RequestParams requestParams = new RequestParams(url);
        if (params == null) {
            return requestParams;
        }

        for (String p : params.keySet()) {
            Object v = params.get(p);
            if (v != null && v instanceof File) {
                requestParams.addBodyParameter(p, (File) v);
            } else {
                requestParams.addBodyParameter(p, v, null);
            }
        }

        return requestParams;

    }

    public static RequestParams getBodyParameter(String url, Map<String, Object> params) {

        RequestParams requestParams = new RequestParams(url);
        // The whole map is serialized by Gson into one JSON body instead of separate form fields.
        requestParams.setAsJsonContent(true);
        String jsonData = new Gson().toJson(params);
        requestParams.setBodyContent(jsonData);
        return requestParams;

    }

    public static RequestParams getParameter2(String url, Map<String, Object> params) {
        RequestParams requestParams = new RequestParams(url);
        if (params == null) {
            return requestParams;
        }
        for (String p : params.keySet()) {
            Object v = params.get(p);
            if (v != null && v instanceof File) {
                requestParams.addBodyParameter(p, (File) v);
            } else {
                // String.valueOf turns a null value into the text "null".
                requestParams.addQueryStringParameter(p, String.valueOf(v));
            }
        }

        return requestParams;
    }

    public static Callback.CommonCallback getCallback(final RequestCallBack callback) {

        return new RequestDefaultCallBack() {
            @Override
            public void onSuccess(String arg0) {
                VorLog.i(arg0);
                if (callback != null) {
                    boolean dispatched = false;
                    try {
                        JSONObject json = new JSONObject(arg0);
                        // A missing or non-numeric result, e.g. {"result":{"succ":true}}, yields
                        // -1 and falls through to the object branch below.
                        int result = json.optInt("result", -1);
                        // A result of 0 passes the whole reply to onSuccess; a result of 1 passes
                        // code 1 and the msg field to onFailed.
                        if (result == 0 || result == 1) {// msg为错误信息;
                            if (result == 1) {
                                dispatched = true;
                                callback.onFailed(result, json.optString("msg"));
                            } else {
                                dispatched = true;
                                callback.onSuccess(json);
                            }
                        } else {
                            // Here result must be an object with a succ flag; if it is absent, the
                            // null dereference lands in the catch and reports -99.
                            JSONObject json_result = json.optJSONObject("result");
                            boolean success = json_result.optBoolean("succ");
                            if (!success) {// 失败
                                JSONObject json_data = json_result.optJSONObject("data");
                                String description = json_data.optString("description");
                                dispatched = true;
                                // Failures in this format report code 1 with data.description,
                                // matching the numeric result 1 case.
                                callback.onFailed(1, description);
                            } else // 成功 数据封装在result里
                            {
                                dispatched = true;
                                callback.onSuccess(json_result);
                            }
                        }
                    } catch (Exception e) {
                        // dispatched separates a parse error, reported once as -99, from an
                        // exception thrown inside the caller's own callback, which is only logged
                        // so the caller is not notified twice.
                        if (dispatched) {
                            VorLog.i("onSuccess callback exception : " + e.toString());
                        } else {
                            callback.onFailed(-99, "数据解析错误！");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (callback == null) {
                    VorLog.i("onError : callback is null");
                    return;
                }
                if (arg0 == null) {
                    callback.onFailed(-97, "无错误信息");
                } else {
                    // Checks run in order: HttpException, empty message, unreachable-network
                    // suffix, then case-insensitive substrings, and the first match wins. For
                    // example, "Failed to connect to host" has neither "network" nor "time out",
                    // so it reports -98 with 服务器出错.
                    if (arg0 instanceof HttpException) {
                        callback.onFailed(-98, "网络错误！");
                    } else {
                        if (StringUtils.isEmpty(arg0.getMessage())) {
                            callback.onFailed(-98, "服务器连接超时");
                        } else {
                            if (arg0.getMessage().endsWith("(Network is unreachable)")) {
                                callback.onFailed(-98, "网络错误！");
                            } else {
                                String tmpError = arg0.getMessage();
                                if (tmpError.toLowerCase().contains("network")) {
                                    callback.onFailed(-98, "网络错误！");
                                } else if (tmpError.toLowerCase().contains("time out")) {
                                    callback.onFailed(-98, "服务器连接超时");
                                } else if (tmpError.toLowerCase().contains("failed to connect to")) {
                                    callback.onFailed(-98, "服务器出错");
                                } else {
                                    // Anything unmatched is reported as -97 with the raw message.
                                    callback.onFailed(-97, arg0.getMessage());
                                }
                            }
                        }

                    }
                }
                VorLog.i("onError : " + (arg0 == null ? null : arg0.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                VorLog.i("onCancelled : " + arg0.getMessage());
                if (callback != null) {
                    // Cancellation reaches the caller as onCancel, not onFailed.
                    callback.onCancel();
                }

            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
    }
}
