/*
 * When run, makes the BrowserActivity's closeButton visible; the runnable keeps a reference to
 * that activity until then.
 */
package com.ss.android.girls.main.web;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowViewRunnable implements Runnable
{

    public static ChangeQuickRedirect changeQuickRedirect;

    final BrowserActivity activity;

    ShowViewRunnable(BrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1041, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1041, new Class[0], void.class);
            return;
        }
        activity.closeButton.setVisibility(View.VISIBLE);
    }
}
