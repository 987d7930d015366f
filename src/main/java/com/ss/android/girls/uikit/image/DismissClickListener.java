/*
 * Closes the large-image dialog when the image pager itself is clicked. LargeImageDialog.onCreate
 * attaches it to the pager.
 */
package com.ss.android.girls.uikit.image;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final LargeImageDialog dialog;

    DismissClickListener(LargeImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        
        // When PatchProxy reports a replacement for this method, the call goes to accessDispatch
        // and the dismissal below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 2359, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 2359, new Class[]{View.class}, Void.TYPE);
            return;
        }
        
        dialog.dismiss();
    }
}
