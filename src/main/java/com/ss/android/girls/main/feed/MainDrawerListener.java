/*
 * Watches the side drawer of MainTabActivity. Opening it logs a click_mine_sidebar event. Closing
 * it runs any drawer item action that MainTabClickListener parked in the activity's scrollOffset,
 * so the action starts only once the drawer has settled closed. scrollOffset is therefore shared
 * state: the click listener sets it on an item click, and this listener reads it and resets it to
 * 0.
 */
package com.ss.android.girls.main.feed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.shell.AppLogProxy;

public class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabActivity activity;

    MainDrawerListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (PatchProxy.isSupport(new Object[]{drawerView}, this, changeQuickRedirect, false, 737,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{drawerView}, this, changeQuickRedirect, false, 737,
                    new Class[]{View.class}, void.class);
            return;
        }
        AppLogProxy.getInstance().onEvent("click_mine_sidebar", null);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (PatchProxy.isSupport(new Object[]{drawerView}, this, changeQuickRedirect, false, 738,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{drawerView}, this, changeQuickRedirect, false, 738,
                    new Class[]{View.class}, void.class);
            return;
        }
        super.onDrawerClosed(drawerView);
        // Any positive value is treated as a pending item id, and 0 means nothing is pending.
        // Resetting it after handling keeps a later plain close from repeating the action.
        if (activity.scrollOffset > 0) {
            activity.handleDrawerClick(activity.scrollOffset);
            activity.scrollOffset = 0;
        }
    }
}
