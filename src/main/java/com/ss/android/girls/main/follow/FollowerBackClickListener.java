/*
 * Closes the FollowerActivity it was built for when the back view is tapped, unless a redirect
 * registered in changeQuickRedirect takes the call.
 */
package com.ss.android.girls.main.follow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowerBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FollowerActivity activity;
    FollowerBackClickListener(FollowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 785, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 785, new Class[]{View.class}, void.class);
            return;
        }
        // No result is set before finishing.
        activity.finish();
    }
}
