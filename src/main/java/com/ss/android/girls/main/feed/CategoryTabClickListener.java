/*
 * Handles a tap on one tab of a CategoryTabView. It reads the tapped tab's holder from the view
 * tag and highlights that tab. When the tab differs from the recorded selection, it animates the
 * view pager there. It then records the new selection and reports the tap, along with whether a
 * page change was started.
 */
package com.ss.android.girls.main.feed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryTabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CategoryTabView tabView;

    CategoryTabClickListener(CategoryTabView view) {
        this.tabView = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 552, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 552, new Class[]{View.class}, Void.TYPE);
            return;
        }
        boolean scrolling = false;
        // The tapped view must carry a TabHolder tag; a view without one fails when its index is
        // read.
        CategoryTabView.TabHolder holder = (CategoryTabView.TabHolder) v.getTag();
        this.tabView.selectTab(holder.index);
        // selectedTab still holds the previous index here, so re-tapping the current tab neither
        // moves the pager nor reports scrolling as true.
        if (holder.index != this.tabView.selectedTab && this.tabView.viewPager != null) {
            this.tabView.viewPager.setCurrentItem(holder.index, true);
            scrolling = true;
        }
        this.tabView.selectedTab = holder.index;
        if (this.tabView.tabClickCallback != null) {
            this.tabView.tabClickCallback.onTabClick(holder.index, scrolling);
        }
    }
}
