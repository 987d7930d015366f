/*
 * Calls LargeImageDialog.refresh each time the dialog is shown. That is when the data, starting
 * page and button visibility set beforehand take effect.
 */
package com.ss.android.girls.uikit.image;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeRedirect;
    final LargeImageDialog dialog;

    ShowListener(LargeImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeRedirect, false, 2362, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeRedirect, false, 2362, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        
        // The parameter shadows the field, so this.dialog is needed to reach the LargeImageDialog
        // and its refresh.
        this.dialog.refresh();
    }
}
