package com.ss.android.girls.uikit.image;

import com.facebook.drawee.components.RetryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * DraweeImageLoader.installRetryManager installs this through reflection. d() returns the opposite
 * of c().
 */
public class ImageRetryManager extends RetryManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean d() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2349, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2349, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (c()) {
            return false;
        }
        return true;
    }
}
