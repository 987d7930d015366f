// Stand-in for the outside library class com.ss.android.common.http.WebViewCookieHandler: a
// java.net.CookieHandler that keeps HTTP cookies in WebView's CookieManager, so HttpURLConnection
// and WebViews share one cookie store.
package com.ss.android.common.http;

import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebViewCookieHandler extends CookieHandler {
    private final CookieManager cookieManager;

    public WebViewCookieHandler(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    /**
     * Cookies of the host and of each parent domain (a cookie set with Domain=example reaches every *.example host).
     * The store may keep a copy per host that set a cookie, in the order they were set, and a parent domain's answer
     * holds its sub-hosts' copies: so the newest copy of a name wins, and an empty one counts as none (a store that
     * reads no Max-Age keeps an expired cookie as an empty copy).
     */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        Map<String, String> cookies = new LinkedHashMap<>();
        String host = uri.getHost();
        while (host != null && !host.isEmpty()) {
            String cookie = cookieManager.getCookie(uri.getScheme() + "://" + host);
            if (cookie != null) {
                for (String pair : cookie.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        cookies.values().removeIf(String::isEmpty);
        if (cookies.isEmpty()) {
            return Collections.emptyMap();
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> c : cookies.entrySet()) {
            sb.append(sb.length() > 0 ? "; " : "").append(c.getKey()).append('=').append(c.getValue());
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(sb.toString()));
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        for (Map.Entry<String, List<String>> e : responseHeaders.entrySet()) {
            if (e.getKey() != null && (e.getKey().equalsIgnoreCase("Set-Cookie") || e.getKey().equalsIgnoreCase("Set-Cookie2"))) {
                for (String value : e.getValue()) {
                    cookieManager.setCookie(uri.toString(), value);
                }
            }
        }
    }
}
