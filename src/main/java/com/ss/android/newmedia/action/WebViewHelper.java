package com.ss.android.newmedia.action;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Lifecycle steps of the app's WebViews.
 */
public class WebViewHelper {
    /** A page of a closing activity stops loading. */
    public static void onPause(Activity activity, WebView webView) {
        if (webView != null && activity != null && activity.isFinishing()) {
            webView.stopLoading();
        }
    }

    /** Detaches and frees the WebView. */
    public static void onDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
