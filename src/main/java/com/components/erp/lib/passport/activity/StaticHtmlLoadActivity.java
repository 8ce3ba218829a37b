package com.components.erp.lib.passport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议页: shows the page of the extra "static_html_category" under the title of
 * "static_html_title".
 */
public class StaticHtmlLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("static_html_title");
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // With a plain WebViewClient, links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The category extra is loaded as the page URL.
        webView.loadUrl(getIntent().getStringExtra("static_html_category"));
    }
}
