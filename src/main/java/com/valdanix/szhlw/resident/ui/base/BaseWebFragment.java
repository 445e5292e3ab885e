/*
 * Base fragment that shows a page in the imported WebView with a loading progress bar.
 * onCreateView inflates the shared layout and binds both views with ButterKnife. onActivityCreated
 * then sets the window format, applies initWebSettings and the client, and calls the subclass's
 * initWebData, which supplies the page, for example through loadUrl. The client shows the bar when
 * a page starts and hides it when the page finishes. onBackPressed lets the host step back through
 * web history, and onDestroyView stops and destroys the view before unbinding.
 */
package com.valdanix.szhlw.resident.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.utils.L;

public abstract class BaseWebFragment extends BaseFragment {
    @BindView(R.id.baseWebView)
    WebView webView;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    /**
     * Its callbacks read the progressBar field, which unbind sets to null; that is why they check
     * for null.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps link navigation inside
            // the fragment.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (progressBar != null) {
                progressBar.show();
            }
            // Logs page start and finish through L, and onLoadResource logs every resource URL the
            // page requests.
            L.e("vortexLog","---start---");
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            L.e("vortexLog","---finish---");
            if (progressBar != null) {
                progressBar.hide();
            }

        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            L.e("vortexLog",s);
            super.onLoadResource(webView, s);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so webView is already bound when initData configures it.
        initData();
    }

    protected void initData() {

        // Sets a translucent pixel format on the host activity's window before the web view is
        // configured.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWebView();
        initWebData();
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity_webview layout must contain baseWebView and progressBar, or the bind below
        // throws.
        View view = inflater.inflate(R.layout.activity_webview, container, false);



        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    private void initWebView() {
        initWebSettings(webView, getActivity());
        webView.setWebViewClient(client);
        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

            }
        });
    }

    /**
     * The settings of every in-app web page; BaseWebActivity uses them too.
     */
    static void initWebSettings(WebView webView, Context context) {

        // Static, so the activity can share it; it touches only the given view's settings and the
        // given context's directories.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        mWebSettings.setUseWideViewPort(true);
        // 不支持多窗口
        mWebSettings.setSupportMultipleWindows(false);


        //设置缓存
        mWebSettings.setAppCacheEnabled(true);
        /**
         * 用于设置webview访问文件权限
         */
        //启用或禁止WebView访问文件数据
        mWebSettings.setAllowFileAccess(true);//设置允许访问文件数据
        //是否允许通过file url加载的Javascript读取本地文件，默认值 false
        mWebSettings.setAllowFileAccessFromFileURLs(false);

        // 使用localStorage则必须打开
        mWebSettings.setDomStorageEnabled(true);
        // 是否允许执行js
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setGeolocationEnabled(true);

        mWebSettings.setBlockNetworkImage(false); // 不阻塞加载网络图片
        //设置 HTTPS 加载网页和 HTTP 加载网页同时
        if (Build.VERSION.SDK_INT >= 21) {
            // Guarded to API 21 and up, where the mixed-content setting exists.
            webView.getSettings().setMixedContentMode(0);
        }
        //设置webview推荐使用的窗口，使html界面自适应屏幕
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadsImagesAutomatically(true);


        // Long.MAX_VALUE sets no app-level cap on the cache size.
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);//应用缓存大小
        // getDir opens the named private app directory, creating it if absent, and its path
        // becomes the storage location.
        mWebSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
        mWebSettings.setDatabasePath(context.getDir("databases", 0).getPath());
        mWebSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    /**
     * Called at the end of initData, once the settings and client are installed.
     */
    protected abstract void initWebData();

    protected void loadUrl(final String url) {
        // Skips the call when no view is bound, such as before onCreateView or after unbind.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 处理返回
     *
     * @return 网页可以后退时返回true
     */
    public boolean onBackPressed() {
        // Requires a bound view; the host calls this first and handles Back itself when it returns
        // false.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view is stopped and destroyed before unbind, because unbind sets the field that
        // holds it to null.
        super.onDestroyView();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        // unbinder is assigned in onCreateView, so this relies on that method having run.
        unbinder.unbind();
    }
}
