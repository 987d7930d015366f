/*
 * Serves as the retry manager of controllers bound by DraweeImageLoader, and decides whether a tap
 * on a failed image starts a retry.
 */
package com.ss.android.girls.uikit.image;

import com.facebook.drawee.components.RetryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * DraweeImageLoader.installRetryManager installs this through reflection. shouldRetryOnTap() returns
 * the opposite of isTapToRetryEnabled().
 */
public class ImageRetryManager extends RetryManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean shouldRetryOnTap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2349, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2349, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // So with tap-to-retry on, a tap never retries, and with it off, every tap is answered
        // with true.
        if (isTapToRetryEnabled()) {
            return false;
        }
        return true;
    }
}
