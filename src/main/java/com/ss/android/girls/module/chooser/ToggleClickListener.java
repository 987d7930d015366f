/*
 * Opens or closes the activity's directory dialog on each click. Before opening, it passes the
 * activity's selectedIndex to the dialog.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToggleClickListener implements View.OnClickListener {
public static ChangeQuickRedirect quickRedirect;
final MediaChooserActivity activity;
ToggleClickListener(MediaChooserActivity activity) {
    this.activity = activity;
}

@Override
public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1313, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 1313, new Class[]{View.class}, Void.TYPE);
        return;
    }
    // Clicks do nothing until directoryDialog exists.
    if (activity.directoryDialog != null) {
        if (activity.directoryDialog.isShowing()) {
            activity.directoryDialog.dismiss();
        } else {
            // The index is set before show, so it is already in place when the dialog appears.
            activity.directoryDialog.setSelectedIndex(activity.selectedIndex);
            activity.directoryDialog.show();
        }
    }
}
}
