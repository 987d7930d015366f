package com.ss.android.girls.base.http;

import android.webkit.CookieManager;

import com.ss.android.common.http.WebViewCookieHandler;

/**
 * The cookie store handed to TTNet: the WebView cookie jar, shared with HttpURLConnection.
 */
public class TTNetCookieManager extends WebViewCookieHandler {
    public TTNetCookieManager() {
        super(CookieManager.getInstance());
    }
}
