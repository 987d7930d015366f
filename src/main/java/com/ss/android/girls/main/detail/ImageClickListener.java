package com.ss.android.girls.main.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.image.LargeImageDialog;

/**
 * Opens the whole image list in a large-image dialog, starting at the tapped page.
 */
public class ImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A loaded hot patch replaces opening the dialog.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 525, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 525, new Class[]{View.class}, void.class);
            return;
        }
        new LargeImageDialog(adapter.owner.activity).setImages(adapter.images, position).show();
    }
}
