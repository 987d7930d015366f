/*
 * Handles choices from the browser's more menu, acting on the URL that the activity's WebView is
 * showing when the item is clicked.
 */
package com.ss.android.girls.main.web;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

/**
 * Base logic for clicking more menu.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    public static ChangeQuickRedirect changeQuickRedirect;

    final BrowserActivity activity;

    MenuItemClickListener(BrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item)
    {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 1040, new Class[]{MenuItem.class}, boolean.class))
        {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 1040, new Class[]{MenuItem.class}, boolean.class);
        }
        final WebView webView = activity.getWebView();
        // With no WebView the click is still consumed and nothing happens.
        if (webView == null)
        {
            return true;
        }
        final int id = item.getItemId();
        // The URL is read at click time, so it reflects any navigation made since the page opened.
        final String url = webView.getUrl();
        if (id == R.id.openwithbrowser)
        {
            activity.openInBrowser(url);
        } else if (id == R.id.copylink)
        {
            activity.copyLink(url);
        } else if (id == R.id.refresh)
        {
            // The refresh entry calls pauseFragment on the activity.
            activity.pauseFragment();
        }
        // Every id, including unknown ones, counts as handled.
        return true;
    }
}
