/*
 * Sends content to one share channel: it builds a ShareConfig around the activity, asks a
 * ShareletProvider for that channel's sharelet and returns whether the sharelet reported success.
 */
package com.ss.android.girls.share.sdk;

import android.app.Activity;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.share.core.api.Sharelet;
import com.ss.android.share.core.model.ShareContent;
import com.ss.android.share.core.provider.ShareletProvider;

public class ShareDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean share(Activity activity, ShareChannel type, ShareContent content, Handler handler) {
        if (PatchProxy.isSupport(new Object[]{activity, type, content, handler}, this, changeQuickRedirect, false, 1251, new Class[]{Activity.class, ShareChannel.class, ShareContent.class, Handler.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{activity, type, content, handler}, this, changeQuickRedirect, false, 1251, new Class[]{Activity.class, ShareChannel.class, ShareContent.class, Handler.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean result = false;
            // A null activity, or a channel with no sharelet, returns false without sharing.
            if (activity != null) {
                // A new provider and config are built on every call; nothing is kept between
                // shares.
                Sharelet sharelet = (new ShareletProvider(new ShareConfig(activity))).getSharelet(type);
                if (sharelet != null) {
                    boolean shared = sharelet.share(content, handler);
                    if (shared) {
                        result = true;
                    }
                }
            }

            return result;
        }
    }
}
