/*
 * Shows a web page in a WebView, loading the URL taken from the screen's String extra, and lets
 * subclasses choose three behaviours: whether each page title replaces the screen title, whether
 * cached pages are preferred, and whether a progress bar shows. Views are looked up in
 * onBindChildViews, and onBindChildListeners relies on them, so the views must be bound before the
 * listeners are attached. onChildViewCreated configures the WebView and then makes the first load
 * through onReloadData. Back presses walk the page history before leaving the screen.
 */
package com.cn.quanerel;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cn.quanerel.activity.SZInterfaceActivity;

/**
 * A web page screen: the URL comes as the String extra; the title is the page's title.
 */
public abstract class SZBaseWebActivity extends SZBaseActivity implements SZInterfaceActivity {

    /**
     * Set in onBindChildViews; every other method here dereferences it without a null check.
     */
    private WebView webView;
    private ProgressBar progressBar;

    /** True when every new page's title replaces the title; otherwise the first one stays. */
    public abstract boolean isChangeTitleWithUrl();

    /**
     * True selects LOAD_CACHE_ELSE_NETWORK, so a cached copy is used whenever one exists; false
     * keeps the WebView's default cache mode.
     */
    public abstract boolean isOpenCacheMode();

    /** True to show a load bar while a page loads. */
    public abstract boolean isShowLoadBarMode();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_web;
    }

    @Override
    public void onBindChildViews() {
        webView = findViewById(R.id.sz_web_view);
        progressBar = findViewById(R.id.sz_web_progress);
    }

    @Override
    public void onBindChildListeners() {
        // A plain WebViewClient keeps links that are tapped inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows only while loading and only in load-bar mode; for example,
                // progress 40 with the mode on shows it, and progress 100 hides it whatever the
                // mode.
                progressBar.setVisibility(isShowLoadBarMode() && newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Without change-with-URL mode, only the first title received fills an empty
                // title, so later pages keep it.
                if (isChangeTitleWithUrl() || getTxtTitle().length() == 0) {
                    setTitleTxt(title);
                }
            }
        });
    }

    @Override
    public void onChildViewCreated() {
        // The subclass's pre-step runs before the back icon and WebView settings are applied.
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Settings are applied before the first load, so that load already uses JavaScript, DOM
        // storage and the chosen cache mode.
        settings.setCacheMode(isOpenCacheMode() ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        String url = getStringExtra();
        // Without a URL extra nothing loads and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's own history first; the screen closes only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown runs, releasing its resources while
        // the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
