// Stand-in for the outside library class com.bytedance.ttnet.config.AppConfig: TTNet's host
// switching on failures; with one replacement server there is nothing to switch, failures are counted.
package com.bytedance.ttnet.config;

import android.content.Context;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private int failures;

    public static AppConfig getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void handleRequestFailure(String url) {
        failures++;
    }
}
