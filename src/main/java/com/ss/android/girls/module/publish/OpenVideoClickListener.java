/*
 * Handles the video option of the publish entrance dialog. It opens the media picker through
 * PublishService's dependency with a VideoPublishCallback built around this listener, then
 * dismisses the dialog.
 */
package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenVideoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the activity the picker is opened from, and is closed after the tap.
     */
    final PublishEntranceDialog dialog;

    OpenVideoClickListener(PublishEntranceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1694, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1694, new Class[]{View.class}, Void.TYPE);
            return;
        }

        PublishService.INSTANCE.getDepend().showMediaPicker(dialog.activity, 0, 1801000, new VideoPublishCallback(this));
        dialog.dismiss();
    }
}
