/*
 * A WebView that turns on JavaScript and DOM storage in both constructors, so views made in code
 * and views inflated from layout XML get the same settings.
 */
package com.ss.android.newmedia.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, with JavaScript and DOM storage on.
 */
public class SSWebView extends WebView {
    public SSWebView(Context context) {
        super(context);
        init();
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
