// Stand-in for the outside library class com.ss.android.common.util.UrlBuilder: appends
// url-encoded query parameters to a base URL. a(..) are the library's short aliases.
package com.ss.android.common.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlBuilder {
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder addParam(String name, String value) {
        params.add(new String[]{name, value == null ? "" : value});
        return this;
    }

    public UrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder a(String name, String value) {
        return addParam(name, value);
    }

    public UrlBuilder a(String name, int value) {
        return addParam(name, value);
    }

    public UrlBuilder a(String name, long value) {
        return addParam(name, value);
    }

    public String build() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (String[] p : params) {
            if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append(sep);
            }
            sb.append(Uri.encode(p[0])).append('=').append(Uri.encode(p[1]));
            sep = '&';
        }
        return sb.toString();
    }

    public String a() {
        return build();
    }

    @Override
    public String toString() {
        return build();
    }

    /** url with every entry of params appended. */
    public static String buildUrl(String url, Map<String, String> params) {
        UrlBuilder builder = new UrlBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addParam(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }
}
