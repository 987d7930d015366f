/*
 * Plays the activity's arrow animation on expandMoreView each time a dialog this listener is set
 * on closes. ShowListener does the same when the dialog opens, so the arrow animates on both
 * transitions.
 */
package com.ss.android.girls.module.chooser;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissListener implements DialogInterface.OnDismissListener {
final MediaChooserActivity activity;
public static ChangeQuickRedirect quickRedirect;
DismissListener(MediaChooserActivity activity) {
    this.activity = activity;
}

@Override
public void onDismiss(DialogInterface dialogInterface) {
    if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, quickRedirect, false, 1311, new Class[]{DialogInterface.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, quickRedirect, false, 1311, new Class[]{DialogInterface.class}, Void.TYPE);
        return;
    }
    // createArrowAnimation is called on every dismiss, so each close starts a new animation
    // object. expandMoreView must already be set.
    activity.expandMoreView.startAnimation(activity.createArrowAnimation());
}
}
