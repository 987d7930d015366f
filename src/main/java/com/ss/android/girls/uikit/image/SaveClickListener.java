/*
 * Passes the image on the pager's current page to the dialog's save listener when the save button
 * is tapped. refresh shows the button only if a listener was set before that show.
 */
package com.ss.android.girls.uikit.image;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.ImageInfo;

public class SaveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final LargeImageDialog dialog;

    SaveClickListener(LargeImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 2360, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 2360, new Class[]{View.class}, Void.TYPE);
            return;
        }
        
        int position = dialog.imagePager.getCurrentItem();
        // getImage returns null when the current item has no image, for example after onStop has
        // emptied the list, and the listener receives that null.
        ImageInfo bean = dialog.adapter.getImage(position);
        if (dialog.saveListener != null) {
            dialog.saveListener.onImageAction(bean);
        }
    }
}
