/*
 * Handles the image option of the publish entrance dialog: it starts PublishImageActivity from the
 * dialog's activity, then dismisses the dialog.
 */
package com.ss.android.girls.module.publish;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishEntranceDialog dialog;

    OpenImageClickListener(PublishEntranceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1690, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1690, new Class[]{View.class}, Void.TYPE);
            return;
        }
        PublishImageActivity.start((Activity) dialog.activity);
        // The dialog is closed after the start call so that it does not stay open behind the new
        // screen.
        dialog.dismiss();
    }
}
