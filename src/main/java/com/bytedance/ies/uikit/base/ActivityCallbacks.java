/*
 * Keeps four global hook slots that other code can fill and query: activity creation and
 * destruction, application creation, activity results, and foreground changes. Each slot holds one
 * callback, so a set call replaces the previous one and passing null clears it. The getters return
 * null until a callback is set, so callers must check before invoking.
 */
package com.bytedance.ies.uikit.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityCallbacks {
    /**
     * Plain static fields with no locking; each slot is shared by every caller in the process.
     */
    private static ActivityLifecycleCallback activityCallback = null;
    private static ApplicationCallback applicationCallback = null;
    private static ForegroundCallback foregroundCallback = null;
    private static ActivityResultCallback resultCallback = null;

    public interface ForegroundCallback {
        void onForegroundChanged(boolean foreground);
    }

    public interface ActivityLifecycleCallback {
        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    public interface ActivityResultCallback {
        /**
         * The returned boolean reports back to whoever dispatches the result; its meaning is set
         * by the caller.
         */
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public interface ApplicationCallback {
        void onApplicationCreated(Context context);
    }

    public static void setActivityCallback(ActivityLifecycleCallback callback) {
        activityCallback = callback;
    }

    public static ActivityLifecycleCallback getActivityCallback() {
        return activityCallback;
    }

    public static void setApplicationCallback(ApplicationCallback callback) {
        applicationCallback = callback;
    }

    public static ApplicationCallback getApplicationCallback() {
        return applicationCallback;
    }

    public static void setResultCallback(ActivityResultCallback cb) {
        resultCallback = cb;
    }

    public static ActivityResultCallback getResultCallback() {
        return resultCallback;
    }

    public static void setForegroundCallback(ForegroundCallback cb) {
        foregroundCallback = cb;
    }

    public static ForegroundCallback getForegroundCallback() {
        return foregroundCallback;
    }
}
