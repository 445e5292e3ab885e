/*
 * Shows how CnWebViewManager is used: it wraps a WebView with a load callback whose handlers are
 * empty, then loads once from a CnUploadUrlBean and once from a URL string.
 */
package com.valdanix.common.demo;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.entity.CnUploadUrlBean;
import com.valdanix.common.manager.CnWebViewManager;

public class WebViewUseTest extends CnBaseActivity{
    public void useWebVIew(){
        // The WebView is built from this activity and is not added to any layout.
        CnWebViewManager webViewManager = new CnWebViewManager(new WebView(this), new CnWebViewManager.LoadWebCallBack() {
            @Override
            public void loadStarted(WebView webView, String url, Bitmap bitmap) {

            }

            @Override
            public void loadFinished(WebView webView, String url) {

            }

            @Override
            public void loadError(String error) {

            }
        });
        webViewManager.loadWeb(new CnUploadUrlBean());
        webViewManager.loadWeb("");//url
    }
}
