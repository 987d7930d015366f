/*
 * Sets the directory dialog's vertical offset to the measured height of the view it was given.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHeightRunnable implements Runnable {
public static ChangeQuickRedirect quickRedirect;
final MediaChooserActivity activity;
final View view;
ViewHeightRunnable(MediaChooserActivity activity, View view) {
    this.activity = activity;
    this.view = view;
}

@Override
public void run() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1310, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1310, new Class[0], Void.TYPE);
        return;
    }
    // Must run after that view has been measured, because getMeasuredHeight returns 0 before the
    // first measure pass. directoryDialog must also be set by then.
    int height = view.getMeasuredHeight();
    activity.directoryDialog.setYOffset(height);
}
}
