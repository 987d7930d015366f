/*
 * Keeps navigation inside the login WebView and closes LoginActivity once a finished page leaves a
 * token cookie that passes the check.
 */
package com.ss.android.girls.bug_reporter;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoginWebViewClient extends WebViewClient {
        final LoginActivity activity;

        LoginWebViewClient(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(url);
            String token = activity.parseCookie(cookieStr).get("atlassian.xsrf.token");
            if (!TextUtils.isEmpty(token) && token.endsWith("lin")) {
                activity.finish();
            }
            super.onPageFinished(view, url);
        }
    }
