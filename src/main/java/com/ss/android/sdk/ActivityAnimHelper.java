/*
 * Picks a pair of animation resource ids from a transition type and applies them to an activity
 * when it starts or finishes. Types 0 and 2 use the built-in slide pairs and type 1 uses the
 * assignable custom or dialog ids. Any other value falls back to the type 0 pair. Instances of
 * BaseActivity go through applyPendingTransition, because BaseActivity's own
 * overridePendingTransition does nothing.
 */
package com.ss.android.sdk;

import android.app.Activity;

import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.BaseActivity;

public class ActivityAnimHelper
{

    /**
     * The custom and dialog ids start at 0, which Activity.overridePendingTransition treats as no
     * animation, until a caller assigns real resource ids.
     */
    public static int customEnterAnim = 0;
    public static int customExitAnim = 0;
    public static int dialogEnterAnim = 0;
    public static int dialogExitAnim = 0;

    /**
     * Runs in the opposite direction to applyStartTransition: type 0 slides in from the left and
     * out to the right. Here type 1 reads the custom ids, not the dialog ids.
     */
    public static void applyFinishTransition(Activity activity, int type)
    {
        int enterAnim;
        int exitAnim;
        if (activity == null)
        {
            return;
        }
        switch (type)
        {
        default:
            enterAnim = slideInLeft;
            exitAnim = slideOutRight;
            break;

        case 0:
            enterAnim = slideInLeft;
            exitAnim = slideOutRight;
            break;

        case 2:
            enterAnim = slideInLeftTop;
            exitAnim = slideOutRightBottom;
            break;

        case 1:
            enterAnim = customEnterAnim;
            exitAnim = customExitAnim;
            break;
        }
        if (activity instanceof BaseActivity)
        {
            ((BaseActivity)activity).applyPendingTransition(enterAnim, exitAnim);
            return;
        } else
        {
            activity.overridePendingTransition(enterAnim, exitAnim);
            return;
        }
    }

    public static void applyStartTransition(Activity activity, int type)
    {
        int enterAnim;
        int exitAnim;
        if (activity == null)
        {
            return;
        }
        switch (type)
        {
        default:
            enterAnim = slideInRight;
            exitAnim = slideOutLeft;
            break;

        case 0:
            enterAnim = slideInRight;
            exitAnim = slideOutLeft;
            break;

        case 2:
            enterAnim = slideInRightBottom;
            exitAnim = slideOutLeftTop;
            break;

        case 1:
            enterAnim = dialogEnterAnim;
            exitAnim = dialogExitAnim;
            break;
        }
        if (activity instanceof BaseActivity)
        {
            ((BaseActivity)activity).applyPendingTransition(enterAnim, exitAnim);
            return;
        } else
        {
            activity.overridePendingTransition(enterAnim, exitAnim);
            return;
        }
    }

    /**
     * These slide ids are public and not final, so reassigning one changes every later transition
     * of that type across the app.
     */
    public static int slideInLeft = R.anim.slide_in_left;
    public static int slideOutRight = R.anim.slide_out_right;
    public static int slideInRight = R.anim.slide_in_right;
    public static int slideOutLeft = R.anim.slide_out_left;
    public static int slideInLeftTop = R.anim.slide_in_left_top;
    public static int slideOutRightBottom = R.anim.slide_out_right_bottom;
    public static int slideInRightBottom = R.anim.slide_in_right_bottom;
    public static int slideOutLeftTop = R.anim.slide_out_left_top;

}
