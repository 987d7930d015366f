/*
 * Forwards each page the pager selects to LargeImageDialog.handlePageSelected, which rewrites the
 * "n/total" counter. onCreate registers it on the image pager, so swiping keeps the counter in
 * step with the visible page.
 */
package com.ss.android.girls.uikit.image;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public static ChangeQuickRedirect changeRedirect;
    final LargeImageDialog dialog;

    PageChangeListener(LargeImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        
        // If PatchProxy reports a replacement, that replacement takes the call and the counter is
        // not touched here.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 2358, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 2358, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        
        dialog.handlePageSelected(position);
    }
}
