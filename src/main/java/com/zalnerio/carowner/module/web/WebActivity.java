/*
 * Shows one web page inside the app, with the title bar text taken from the page once it loads.
 */
package com.zalnerio.carowner.module.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.widget.CommonTitle;

/**
 * Shows the page of the extra "url"; the title bar shows the page's title.
 */
public class WebActivity extends BaseActivity {
    private CommonTitle toolBar;
    private WebView webView;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_web);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        webView = (WebView) findViewById(R.id.web_view);
        // With a WebViewClient set, links the page follows load in this WebView instead of
        // starting a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initToolBar() {
        // The title stays empty until onReceivedTitle supplies the page's title.
        toolBar.init("", true);
    }

    @Override
    public void initListeners() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolBar.setTitle(title);
            }
        });
    }
}
