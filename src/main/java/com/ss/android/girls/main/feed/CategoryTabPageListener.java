/*
 * Keeps a CategoryTabView in step with its ViewPager. Scroll progress moves the tab indicator, and
 * a newly selected page highlights its tab and becomes the recorded selection. When scrolling
 * comes to rest, the recorded tab is highlighted again so the header settles on it. This listener
 * and CategoryTabClickListener both write the view's selectedTab field, so each reads what the
 * other last stored.
 */
package com.ss.android.girls.main.feed;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryTabPageListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final CategoryTabView tabView;

    CategoryTabPageListener(CategoryTabView view) {
        this.tabView = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, patchRedirect, false, 549, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, patchRedirect, false, 549, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // positionOffset runs from 0 to 1 while the page at position slides toward position + 1;
        // halfway from page 0 to page 1 this receives (0, 0.5).
        this.tabView.updateIndicatorOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 550, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 550, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (position != this.tabView.selectedTab) {
            this.tabView.selectTab(position);
            this.tabView.selectedTab = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, patchRedirect, false, 551, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, patchRedirect, false, 551, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (state == 0) {
            this.tabView.selectTab(this.tabView.selectedTab);
        }
    }
}
