/*
 * Binds a web view and progress bar from the web layout, applies the shared settings from
 * BaseWebFragment, then lets the subclass load content. The client keeps every link in this view
 * and shows the progress bar for the length of each page load. Back steps through the view's
 * history before closing the screen. onDestroy tears the view down before unbinding.
 */
package com.valdanix.szhlw.resident.ui.base;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valdanix.szhlw.resident.R;

/**
 * Shows pages in the activity_webview layout, the activity twin of BaseWebFragment. Subclasses
 * load their content in initWebData or with loadUrl.
 */
public abstract class BaseWebActivity extends BaseActivity {
    @BindView(R.id.baseWebView)
    WebView webView;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    Unbinder unbinder;

    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded into the same view and true marks it as handled, so every link
            // opens here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            progressBar.show();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            progressBar.hide();
        }
    };

    @Override
    public int getContentViewById() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout already in the window, so it follows super.onCreate.
        unbinder = ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Settings and client are applied before initWebData, so the subclass's first load uses
        // them.
        initWebView();
        initWebData();
    }

    private void initWebView() {
        BaseWebFragment.initWebSettings(webView, this);
        webView.setWebViewClient(client);
    }

    protected abstract void initWebData();

    protected void loadUrl(String url) {
        // webView is null before binding and after unbind clears it, so a late call does nothing.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Steps back one page while the web view can; otherwise closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stop, detach from the parent, then destroy, all while webView is still bound; unbind
        // runs after these steps because it clears the field.
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
