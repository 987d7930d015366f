package com.ss.android.newmedia.redbadge.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the desktop red badge: whether it may show, and its arguments (JSON text, e.g. badge_count).
 */
public class a {
    private static a sInstance;
    private final SharedPreferences prefs;

    private a(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("red_badge", Context.MODE_PRIVATE);
    }

    public static synchronized a a(Context context) {
        if (sInstance == null) {
            sInstance = new a(context);
        }
        return sInstance;
    }

    /** Sets the badge arguments. */
    public void a(String args) {
        prefs.edit().putString("args", args).apply();
    }

    /** Sets whether the badge may show. */
    public void a(boolean show) {
        prefs.edit().putBoolean("show", show).apply();
    }

    /** The badge arguments ("{}" when none were set). */
    public String b() {
        return prefs.getString("args", "{}");
    }

    /** Whether the badge may show. */
    public boolean a() {
        return prefs.getBoolean("show", false);
    }
}
