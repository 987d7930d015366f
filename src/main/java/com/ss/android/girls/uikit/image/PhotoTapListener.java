/*
 * Dismisses the large-image dialog when a page's photo view is tapped. bindHolder attaches a new
 * one each time it binds a page, and it reaches the dialog through the adapter's dialog field.
 */
package com.ss.android.girls.uikit.image;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.photodraweeview.OnViewTapListener;

public class PhotoTapListener implements OnViewTapListener {
    public static ChangeQuickRedirect changeRedirect;
    final LargeImageDialog.ImagePagerAdapter adapter;

    PhotoTapListener(LargeImageDialog.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        
        // The tap coordinates only pass through this guard. Below it they are unused, so a tap
        // anywhere on the photo closes the dialog.
        if (PatchProxy.isSupport(new Object[]{view, new Float(x), new Float(y)}, this, changeRedirect, false, 2365, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(x), new Float(y)}, this, changeRedirect, false, 2365, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        
        adapter.dialog.dismiss();
    }
}
