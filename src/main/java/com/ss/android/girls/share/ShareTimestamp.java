/*
 * Records when a share to WEIXIN or WEIXIN_MOMENTS last ran, as a decimal string of epoch
 * milliseconds; other channels leave the stored value as it was.
 */
package com.ss.android.girls.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;

public class ShareTimestamp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a matching channel is recorded; this is shared static state, and the last write
     * wins.
     */
    public static String shareTimestamp;

    public static void recordShareTime(ShareChannel channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, null, changeQuickRedirect, true, 1260, new Class[]{ShareChannel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channel}, null, changeQuickRedirect, true, 1260, new Class[]{ShareChannel.class}, Void.TYPE);
        } else if (channel == ShareChannel.WEIXIN || channel == ShareChannel.WEIXIN_MOMENTS) {
            shareTimestamp = String.valueOf(System.currentTimeMillis());
        }
    }
}
