/*
 * Plays the activity's arrow animation when a dialog this listener is set on is shown.
 * DismissListener does the same on close, so the arrow animates on both transitions.
 */
package com.ss.android.girls.module.chooser;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowListener implements DialogInterface.OnShowListener {
public static ChangeQuickRedirect quickRedirect;
final MediaChooserActivity activity;
ShowListener(MediaChooserActivity activity) {
    this.activity = activity;
}

@Override
public void onShow(DialogInterface dialogInterface) {
    if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, quickRedirect, false, 1312, new Class[]{DialogInterface.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, quickRedirect, false, 1312, new Class[]{DialogInterface.class}, Void.TYPE);
        return;
    }
    // expandMoreView must be set before the dialog first shows. A new animation is created on each
    // show.
    activity.expandMoreView.startAnimation(activity.createArrowAnimation());
}
}
