/*
 * Fills the screen with a JavaScript-enabled WebView and loads the address from the intent extra
 * named by urlExtra, which subclasses override to read another extra.
 */
package com.meldevik.hunanpaohuzi.mi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the address in the extra "url" in a full-screen WebView.
 */
public class ComWebActivity extends Activity {
    protected WebView webView;

    protected String urlExtra() {
        return "url";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(urlExtra()));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
