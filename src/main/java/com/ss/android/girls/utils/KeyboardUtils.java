/*
 * Hides the soft keyboard for an activity's focused window.
 */
package com.ss.android.girls.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 隐藏输入法
     * @param activity
     */
    public static void hideSoftInput(final Activity activity ) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 2483, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 2483, new Class[]{Activity.class}, Void.TYPE);
        } else if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() returns null when no view has focus; the resulting
                // NullPointerException is caught, so the call does nothing. HIDE_NOT_ALWAYS keeps
                // a keyboard opened with SHOW_FORCED visible.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (NullPointerException e) {
            }
        }
    }

}
