/*
 * Receives callbacks from the video engine through interface i, and passes non-empty info strings
 * from a to b_2.a().a. It holds the MediaPlayerManager given at construction.
 */
package com.ss.android.girls.module.ttvideoplay.mediaplayer;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.linkselector.b_2;
import com.ss.ttvideoengine.i;

public class EngineEventListener implements i {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the package-private constructor, so only code in this package can bind a
     * manager.
     */
    final MediaPlayerManager host;

    EngineEventListener(MediaPlayerManager host) {
        this.host = host;
    }


    @Override
    public void a(com.ss.ttvideoengine.e.a error, String info) {
        if (PatchProxy.isSupport(new Object[]{error, info}, this, changeQuickRedirect, false, 1834, new Class[]{com.ss.ttvideoengine.e.a.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error, info}, this, changeQuickRedirect, false, 1834, new Class[]{com.ss.ttvideoengine.e.a.class, String.class}, Void.TYPE);
            return;
        }
        // Only info decides whether anything is sent; a null or empty string means no call is
        // made.
        if (!TextUtils.isEmpty(info)) {
            b_2.a().a(info, null);
        }
    }

}
