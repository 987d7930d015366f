/*
 * Makes any button on a dialog close the video publish screen by calling
 * PublishVideoActivity.performBackPressed with the captured activity, unless a Robust patch takes
 * over onClick.
 */
package com.ss.android.girls.module.publish;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDialogClickListener implements DialogInterface.OnClickListener {
    final PublishVideoActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoDialogClickListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored by the original body, so every button has the same effect.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1740, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1740, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            PublishVideoActivity.performBackPressed(activity);
        }
    }
}
