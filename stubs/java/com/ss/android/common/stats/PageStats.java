// Stand-in for the outside analytics class com.ss.android.common.stats.PageStats: records how long each screen
// stayed in front through the analytics stand-in.
package com.ss.android.common.stats;

import android.app.Activity;

import com.ss.android.common.applog.AppLog;

public class PageStats {
    private static long sResumeTime;

    public static void onResume(Activity activity) {
        sResumeTime = System.currentTimeMillis();
    }

    public static void onPause(Activity activity) {
        AppLog.onEvent(activity, "page", "stay_page", activity.getClass().getSimpleName(),
                System.currentTimeMillis() - sResumeTime, 0, null);
    }
}
