/*
 * Click handler that ends the chooser's work by calling MediaChooserActivity.confirmSelection on
 * the activity it was built with, adding no logic of its own.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmClickListener implements View.OnClickListener {
    final MediaChooserActivity activity;
    public static ChangeQuickRedirect quickRedirect;
    ConfirmClickListener(MediaChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy finds a replacement for this method, that replacement runs instead and
        // confirmSelection is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE);
            return;
        }
        activity.confirmSelection();
    }
}
