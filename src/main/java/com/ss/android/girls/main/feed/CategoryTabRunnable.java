/*
 * Re-applies a CategoryTabView's recorded selection when run, by highlighting the tab stored in
 * its selectedTab field. It keeps no state of its own beyond the view it was built with.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryTabRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final CategoryTabView tabView;

    CategoryTabRunnable(CategoryTabView view) {
        this.tabView = view;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 548, new Class[0], Void.TYPE);
            return;
        }
        this.tabView.selectTab(this.tabView.selectedTab);
    }
}
