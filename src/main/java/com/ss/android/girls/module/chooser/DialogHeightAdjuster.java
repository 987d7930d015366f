/*
 * Caps a DirectoryChooseDialog's window height after layout. It is posted to the dialog's list
 * view and runs once the decor view has a measured height. If that height exceeds the dialog's
 * maxHeight, the window height is set to maxHeight; otherwise the attributes are written back
 * unchanged.
 */
package com.ss.android.girls.module.chooser;

import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogHeightAdjuster implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final DirectoryChooseDialog dialog;

    DialogHeightAdjuster(DirectoryChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1358, new Class[0], Void.TYPE);
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (dialog.getWindow().getDecorView().getMeasuredHeight() > dialog.maxHeight)
            params.height = dialog.maxHeight;
        dialog.getWindow().setAttributes(params);
    }
}
