/*
 * Click handler that sends a tap to MediaChooserActivity.onBackPressed, so this control behaves
 * like the system back key.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    final MediaChooserActivity activity;
    public static ChangeQuickRedirect quickRedirect;
    BackClickListener(MediaChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a replacement for this method, the call is forwarded through
        // accessDispatch and the activity is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1308, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 1308, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.onBackPressed();
    }
}
