// Stand-in for the outside library class com.ss.android.common.lifecycle.ActivityTracker: remembers the screen
// resumed last.
package com.ss.android.common.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    private static WeakReference<Activity> sTop;

    public static void onActivityResumed(Activity activity) {
        sTop = new WeakReference<>(activity);
    }

    /** The activity resumed last (it may be paused by now), or null. */
    public static Activity getTopActivity() {
        return sTop != null ? sTop.get() : null;
    }
}
