/*
 * Dispatches toolbar clicks by view id. The right-hand text either ends an app-ad page through
 * onLoadFinished or pops up the more menu, which hides entries through hideMenuItem and uses the
 * activity's shared menuItemClickListener. Back defers to onBackPressed, and close finishes the
 * activity; other ids are ignored.
 */
package com.ss.android.girls.main.web;

import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

/**
 * Common logic for clicking back, close and menu button in toolbar.
 */
public class ToolbarClickListener implements View.OnClickListener
{

    public static ChangeQuickRedirect changeQuickRedirect;

    final BrowserActivity activity;

    ToolbarClickListener(BrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1039, new Class[]{View.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1039, new Class[]{View.class}, void.class);
            return;
        }
        final int id = v.getId();
        if (id == R.id.right_text)
        {
            // On app-ad pages the right text works as an action button instead of opening the
            // menu.
            if (activity.fromAppAd){
               activity.onLoadFinished();
            }else {
                // popup the menu
                try
                {
                    // The menu is anchored to rightTextView.
                    PopupMenu menu = new PopupMenu(activity, activity.rightTextView);
                    menu.inflate(R.menu.browser_more);
                    menu.setOnMenuItemClickListener(activity.menuItemClickListener);
                    Menu menuItem = menu.getMenu();
                    // Refresh, copy link and open-in-browser are hidden only when listed in
                    // hiddenMenuIds, which is empty unless set, so all three show.
                    activity.hideMenuItem(menuItem, BrowserActivity.OperationButton.refresh.buttonId);
                    activity.hideMenuItem(menuItem, BrowserActivity.OperationButton.copylink.buttonId);
                    activity.hideMenuItem(menuItem, BrowserActivity.OperationButton.openwithbrowser.buttonId);
                    // The menu shows only when at least one item is still visible, so an empty
                    // popup never appears.
                    if (menuItem.hasVisibleItems())
                    {
                        menu.show();
                    }
                } catch (Throwable e)
                {
                }
            }
        } else if (id == R.id.back)
        {
            activity.onBackPressed();
        } else if (id == R.id.close_all_webpage)
        {
            activity.finish();
        }
    }
}
