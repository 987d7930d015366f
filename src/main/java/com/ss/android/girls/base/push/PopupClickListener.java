/*
 * Handles a click on a push popup: it records a "pop_window_click" event for the popup id and
 * dismiss flag through NotificationHelper, then launches the stored intent from the stored
 * context.
 */
package com.ss.android.girls.base.push;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Logs the popup click and starts the target activity.
 */

public final class PopupClickListener implements View.OnClickListener {
    final Context context;
    final Intent targetIntent;
    final int popId;
    final boolean dismissOnClick;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package builds these listeners, and all four values
     * are fixed at construction.
     */
    PopupClickListener(Context context, int popId, boolean dismissOnClick, Intent intent) {
        this.context = context;
        this.popId = popId;
        this.dismissOnClick = dismissOnClick;
        this.targetIntent = intent;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 391, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 391, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Logging runs before the launch, so if logging throws, the activity is never started;
        // either failure is printed and swallowed, and the click has no other effect.
        try {
            NotificationHelper.logPopupEvent(context, "pop_window_click", popId, -1L, dismissOnClick);

            context.startActivity(targetIntent);
        } catch (Exception p) {
            p.printStackTrace();
        }
    }
}
