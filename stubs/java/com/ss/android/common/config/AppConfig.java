// Stand-in for the outside library class com.ss.android.common.config.AppConfig: the network config the library
// fetches (none here: values are unset) and its count of failed requests per host.
package com.ss.android.common.config;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    private static AppConfig sInstance;
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    public static synchronized AppConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    public synchronized String getValue(String key) {
        return values.get(key);
    }

    public synchronized void handleRequestFailure(String url) {
        String host = url != null ? Uri.parse(url).getHost() : null;
        if (host != null) {
            Integer count = failures.get(host);
            failures.put(host, count == null ? 1 : count + 1);
        }
    }
}
