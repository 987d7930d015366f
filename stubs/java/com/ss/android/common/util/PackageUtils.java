// Stand-in for the outside library class com.ss.android.common.util.PackageUtils: members are added as the app's callers need them.
package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;

public class PackageUtils {
    /** Whether the package manager knows packageName. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the device runs MIUI (its version property is set). */
    public static boolean isMiui() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object version = properties.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return version != null && !version.toString().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the library runs in its debug mode (never in this stand-in). */
    public static boolean isDebugMode() {
        return false;
    }

    /** The launcher intent of packageName (a new task). */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
