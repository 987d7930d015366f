// Stand-in for the outside library class com.ss.android.common.http.WebViewCookieHandler: members are added as the app's callers need them.
package com.ss.android.common.http;

public class WebViewCookieHandler {
}
