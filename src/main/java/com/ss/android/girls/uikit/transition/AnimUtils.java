/*
 * Maps an animation type to a pair of activity transition resources and applies the pair to an
 * activity: one mapping is used for entering and a mirrored one for leaving. BaseActivity
 * instances are routed through overrideTransition because their overridePendingTransition does
 * nothing.
 */
package com.ss.android.girls.uikit.transition;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.R;

public class AnimUtils {
    public static ChangeQuickRedirect redirect;

    public static void overrideEnterTransition(Activity activity, int animType) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(animType)}, null, redirect, true, 2285, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(animType)}, null, redirect, true, 2285, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (activity == null) {
            return;
        }

        int enterAnim = 0;
        int exitAnim = 0;
        // Type 0 slides the new screen in from the right and the old one out to the left. Type 1
        // fades in with no exit animation. Any other type passes 0 for both, meaning no animation.
        switch (animType) {
            case 0:
                enterAnim = R.anim.slide_in_right;
                exitAnim = R.anim.slide_out_left;
                break;
            case 1:
                enterAnim = R.anim.fade_in_dialog;
                break;
        }
        // Calling overridePendingTransition on a BaseActivity would hit its empty override, so the
        // real call goes through overrideTransition.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).overrideTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void overrideExitTransition(Activity activity, int animType) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(animType)}, null, redirect, true, 2286, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(animType)}, null, redirect, true, 2286, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (activity == null) {
            return;
        }

        int enterAnim = 0;
        int exitAnim = 0;
        // Mirrors the enter mapping: type 0 slides back in from the left and out to the right, and
        // type 1 only fades the closing screen out.
        switch (animType) {
            case 0:
                enterAnim = R.anim.slide_in_left;
                exitAnim = R.anim.slide_out_right;
                break;
            case 1:
                exitAnim = R.anim.fade_out_dialog;
                break;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).overrideTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
