/*
 * Wraps a WebView. The constructor turns on JavaScript and installs a WebViewClient that forwards
 * page start, page finish and load errors to one LoadWebCallBack. Pages load by GET through
 * loadWeb(String), or by POST through loadWeb(CnUploadUrlBean), which URL-encodes the bean's
 * params as a form body.
 */
package com.valdanix.common.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdanix.common.entity.CnUploadUrlBean;

import java.util.Map;

/**
 * WebView 加载管理，把页面的开始、结束和错误交给 LoadWebCallBack
 */
public class CnWebViewManager {

    private WebView mWebView;

    public CnWebViewManager(WebView webView, final LoadWebCallBack callBack) {
        mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Replaces any client set before. callBack must be non-null, because each event calls it
        // directly.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callBack.loadStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callBack.loadFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the description reaches the callback, not the error code or the failing
                // url.
                callBack.loadError(description);
            }
        });
    }

    public void loadWeb(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 参数以表单形式 POST 到 url
     */
    public void loadWeb(CnUploadUrlBean bean) {
        Uri.Builder builder = new Uri.Builder();
        if (bean.params != null) {
            for (Map.Entry<String, String> entry : bean.params.entrySet()) {
                // appendQueryParameter percent-encodes each key and value; {a: "1 2", b: "x"}
                // becomes a=1%202&b=x, in the map's iteration order.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String body = builder.build().getEncodedQuery();
        // With no params getEncodedQuery returns null, so an empty body is posted. getBytes uses
        // the platform charset, which is UTF-8 on Android.
        mWebView.postUrl(bean.url, body == null ? new byte[0] : body.getBytes());
    }

    public interface LoadWebCallBack {
        void loadStarted(WebView webView, String url, Bitmap bitmap);

        void loadFinished(WebView webView, String url);

        void loadError(String error);
    }
}
