/*
 * Opens a WebView on the address passed in the "web" extra, with JavaScript on, wide pages fitted
 * to the screen width and pinch zoom enabled.
 */
package com.peldavik.yutongyuan.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldavik.yutongyuan.BaseActivity;
import com.peldavik.yutongyuan.R;

/**
 * Shows the page, picture or document whose address comes in the "web" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        WebView webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 图片缩放到屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // Without a WebViewClient, a followed link would be handed to an outside browser; the
        // default client keeps it loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web"));
    }
}
