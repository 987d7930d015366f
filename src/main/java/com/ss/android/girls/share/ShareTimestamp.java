package com.ss.android.girls.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.sharesdk.core.sharelet.ShareletType;

public class ShareTimestamp {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shareTimestamp;

    /**
     * Only the two WEIXIN channel types take a time, as epoch milliseconds in decimal. Any other
     * type, including null, does nothing.
     */
    public static void recordShareTime(ShareletType channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, null, changeQuickRedirect, true, 1260, new Class[]{ShareletType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channel}, null, changeQuickRedirect, true, 1260, new Class[]{ShareletType.class}, Void.TYPE);
        } else if (channel == ShareletType.WEIXIN || channel == ShareletType.WEIXIN_MOMENTS) {
            new ShareTimestamp().shareTimestamp = String.valueOf(System.currentTimeMillis());
        }
    }
}
