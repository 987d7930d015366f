// Stand-in for the outside library class com.crashlytics.android.Crashlytics: crash reporting is not
// available here, so logged exceptions go to the Android log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
