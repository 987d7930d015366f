/*
 * Lazily created process singleton that reads the monitor port and the deep-link host list from
 * the multi-process shared preferences provider. It uses double-checked locking on a volatile
 * field. The context only matters on the first call, where its application context is kept.
 */
package com.ss.android.http;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class HttpMonitorSettings {
    private static volatile HttpMonitorSettings sInstance;
    private Context context;
    private PushMultiProcessSharedProvider.MultiProcessShared prefs;

    /**
     * Contexts passed on later calls are ignored once the instance exists.
     */
    public static HttpMonitorSettings getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HttpMonitorSettings.class) {
                if (sInstance == null) {
                    sInstance = new HttpMonitorSettings(context);
                }
            }
        }

        return sInstance;
    }

    private HttpMonitorSettings(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PushMultiProcessSharedProvider.getMultiprocessShared(this.context);
    }

    public int getMonitorPort() {
        return this.prefs.getInt("http_monitor_port", 0);
    }

    /**
     * The monitor runs only on non-privileged ports.
     */
    public boolean isMonitorEnabled() {
        // Example: the default 0 gives false, 1024 gives false, and 8080 gives true.
        return this.getMonitorPort() > 1024;
    }

    public String getDeepLinkHosts() {
        // When the key is unset, a built-in comma-separated host list is returned.
        return this.prefs.getString("deep_link_host", "m.video.example,va6.media.example,va3.media.example,m.media.example,m.news.example,adshare.news.example,m.static.example,m.news-alt.example,m.shortlink.example,10.6.131.79");
    }
}
