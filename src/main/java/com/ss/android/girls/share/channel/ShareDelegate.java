/*
 * Shares prepared content to one chosen channel and reports the outcome. The constructors keep the
 * content, params, optional callback and forceShare flag. performShare records the share time,
 * asks canShareVia whether the channel may be used, lets the inherited session perform the share,
 * and passes the boolean result to the callback before returning it.
 */
package com.ss.android.girls.share.channel;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.share.core.model.ShareContent;
import com.ss.android.girls.share.ShareParams;
import com.ss.android.girls.share.ShareTimestamp;
import com.ss.android.girls.share.controller.ShareController;

public class ShareDelegate extends ShareController {
    private final ShareParams shareInfo;
    private final ShareCallback callback;

    private final boolean forceShare;
    public static ChangeQuickRedirect quickRedirect;

    public ShareDelegate(Activity activity, ShareContent content, ShareParams shareInfo, ShareCallback callback) {
        // The four-argument form always passes false for forceShare.
        this(activity, content, shareInfo, callback, false);
    }

    public ShareDelegate(Activity activity, ShareContent content, ShareParams shareInfo, ShareCallback callback, boolean forceShare) {
        super(activity);
        // The content goes into the inherited field named shareCallback, which performShare later
        // passes to session.share.
        shareCallback = content;
        this.shareInfo = shareInfo;
        this.callback = callback;
        this.forceShare = forceShare;
    }

    @Override
    public boolean performShare(ShareChannel entry) {
        // When PatchProxy reports a redirect for this method, the redirected result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{entry}, this, quickRedirect, false, 1248, new Class[]{ShareChannel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entry}, this, quickRedirect, false, 1248, new Class[]{ShareChannel.class}, Boolean.TYPE);
        }
        boolean success = false;
        // The time is recorded before the channel check, so refused channels are stamped too.
        ShareTimestamp.recordShareTime(entry);
        if (canShareVia(entry)) {
            success = session.share(activity, entry, shareCallback, null);
        }
        // A refused or failed share still reaches the callback, with false.
        if (callback != null) {
            callback.onResult(success);
        }
        return success;
    }
}
