/*
 * Handles the sheet shown by onBackPressed when there are unsaved edits, either saving them or
 * closing without them.
 */
package com.ss.android.girls.main.profile.modify;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.view.ActionSheetDialog;

public class ExitDialogListener implements ActionSheetDialog.OnButtonClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ModifyInfoActivity activity;

    ExitDialogListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int which) {
        if (!PatchProxy.isSupport(new Object[]{view, new Integer(which)}, this, patchRedirect, false, 870, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            // which is the button index in the order onBackPressed passes the buttons. 0 is save,
            // which still goes through saveInfo's checks; 1 is exit, which finishes and drops the
            // edits.
            if (which == 0) {
                activity.saveInfo();
            } else if (which == 1) {
                activity.finish();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(which)}, this, patchRedirect, false, 870, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Cancelling the sheet does nothing, so the screen stays open with the edits intact.
     */
    @Override
    public void onCancel() {
    }
}
