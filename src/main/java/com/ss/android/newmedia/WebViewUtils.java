package com.ss.android.newmedia;

import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading and logging helpers for the app's WebViews.
 */
public class WebViewUtils {
    /**
     * Loads url, sending referer as the Referer header when given. clearHistory drops the pages
     * before this one once it starts.
     */
    public static void loadUrl(String url, WebView webView, String referer, boolean clearHistory) {
        if (webView == null || url == null) {
            return;
        }
        if (TextUtils.isEmpty(referer)) {
            webView.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        }
        if (clearHistory) {
            webView.clearHistory();
        }
    }

    /** Resources not worth logging: empty, inline data and scripts. */
    public static boolean isIgnoredUrl(String url) {
        return TextUtils.isEmpty(url) || url.startsWith("data:") || url.startsWith("javascript:");
    }

    /** Logs the WebView's history in debug builds. */
    public static void updateHistory(WebView view, String tag, String label) {
        if (view == null || !Logger.debug()) {
            return;
        }
        WebBackForwardList list = view.copyBackForwardList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getSize(); i++) {
            Logger.v(tag, label + " " + i + (i == list.getCurrentIndex() ? " * " : "   ") + list.getItemAtIndex(i).getUrl());
        }
    }
}
