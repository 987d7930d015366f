// Stand-in for the outside library class com.bytedance.common.webview.WebViewStateHelper: resumes and pauses a WebView with its host.
package com.bytedance.common.webview;

import android.webkit.WebView;

public class WebViewStateHelper {
    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void pause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }
}
