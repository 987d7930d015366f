/*
 * Connects swipe callbacks from the overlay layout to the activity's back action, following the
 * activity's swipe settings.
 */
package com.ss.android.sdk.activity;

import com.bytedance.ies.uikit.layout.SwipeOverlayFrameLayout;

public class SwipeBackListener
    implements SwipeOverlayFrameLayout.a
{

    final BaseActivity activity;

    SwipeBackListener(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    /**
     * Triggers back only when swipe-back is enabled and isSwipeFromRight is true, and returns
     * whether it did. a() handles the opposite setting, so at most one of the two callbacks acts.
     */
    @Override
    public boolean b()
    {
        if (activity.isSwipeBackEnabled() && activity.isSwipeFromRight())
        {
            activity.onBackPressed();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean a()
    {
        if (activity.isSwipeBackEnabled() && !activity.isSwipeFromRight())
        {
            activity.onBackPressed();
            return true;
        } else
        {
            return false;
        }
    }
}
