// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.a.d (the share API).
// The stand-in talks to no Weibo: a() asks the package manager for com.sina.weibo (absent on this
// host), b() is that package's version code, c() registers the app key, and the a(Activity, req)
// calls only record the request and report whether it could be delivered.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d {
    private static final List<Object> SENT = Collections.synchronizedList(new ArrayList<Object>());
    private final Context context;
    private final String appKey;

    d(Context context, String appKey) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.appKey = appKey;
    }

    /** The requests handed to Weibo so far, oldest first. */
    public static List<Object> sentRequests() {
        return new ArrayList<>(SENT);
    }

    private PackageInfo weibo() {
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the Weibo app is installed. */
    public boolean a() {
        return weibo() != null;
    }

    /** The API level the installed Weibo app supports (0 when absent). */
    public int b() {
        PackageInfo info = weibo();
        return info == null ? 0 : info.versionCode;
    }

    /** Registers the app key; false when there is no key or no Weibo app. */
    public boolean c() {
        return appKey != null && a();
    }

    public boolean a(Activity activity, e request) {
        return send(request);
    }

    public boolean a(Activity activity, f request) {
        return send(request);
    }

    private boolean send(Object request) {
        if (request == null || !a()) {
            return false;
        }
        SENT.add(request);
        return true;
    }
}
