/*
 * Switches an activity's status bar to dark icons. On MIUI it sets a system UI visibility bit and
 * also a vendor window flag through reflection. On API 23 and later it sets only the visibility
 * bit, and on older systems it reports failure. BaseActivity uses the boolean result to choose its
 * fallback status bar colour.
 */
package com.ss.android.girls.uikit.transition;

import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.PackageUtils;

public class StatusBarUtils {
    public static ChangeQuickRedirect redirect;

    /**
     * Returns true only when dark icons were applied. On MIUI the result is that of the reflection
     * call, even though the visibility bit is already set.
     */
    public static boolean applyDarkStatusBar(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, redirect, true, 2300, new Class[]{Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, redirect, true, 2300, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
        } else if (PackageUtils.isMiui()) {
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // OR keeps whatever visibility bits are already set on the decor view.
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | 8192);
            return setMiuiStatusBarDark(true, activity);
        } else if (Build.VERSION.SDK_INT >= 23) {
            int systemUiVisibility2 = activity.getWindow().getDecorView().getSystemUiVisibility();
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility2 | 8192);
            return true;
        } else {
            // On other systems below API 23 nothing is changed.
            return false;
        }
    }

    // Sets or clears MIUI's dark status bar flag through reflection.
    public static boolean setMiuiStatusBarDark(boolean z, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0), activity}, null, redirect, true, 2301, new Class[]{Boolean.TYPE, Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0), activity}, null, redirect, true, 2301, new Class[]{Boolean.TYPE, Activity.class}, Boolean.TYPE)).booleanValue();
        }
        // The vendor method is looked up on the window's runtime class, and the flag is read from
        // a class loaded by name.
        Class<?> cls = activity.getWindow().getClass();
        try {
            Class<?> cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int intValue = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
            // The flag value doubles as the mask, so passing it sets the flag and passing 0 clears
            // it. Any failure, including the class, field or method being absent, is caught and
            // yields false.
            cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), z ? Integer.valueOf(intValue) : 0, Integer.valueOf(intValue));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
