/*
 * Deferred hide for a BrowserFragment's progress bar: scheduleHideProgress posts it after 500 ms,
 * and running it calls hideProgress, which clears the loading flag and hides the bar.
 */
package com.ss.android.girls.main.web;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideProgressRunnable implements Runnable
{

    public static ChangeQuickRedirect changeQuickRedirect;

    final BrowserFragment fragment;

    HideProgressRunnable(BrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1057, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1057, new Class[0], void.class);
            return;
        }
        fragment.hideProgress();
    }
}
