/*
 * Maps taps in ShareDialog to actions by view id. The finish button dismisses the dialog, and each
 * of the four share buttons calls shareTo with its ShareChannel, which then dismisses it too.
 */
package com.ss.android.girls.main.feed.follow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.girls.base.R;

public class ShareDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ShareDialog dialog;

    ShareDialogClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 731, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 731, new Class[]{View.class}, void.class);
            return;
        }
        int id = v.getId();
        // The finish button closes the dialog without sharing, and an id that matches none of
        // these branches is ignored.
        if (id == R.id.publish_finish) {
            dialog.dismiss();
        } else if (id == R.id.share_wechat) {
            dialog.shareTo(ShareChannel.WEIXIN);
        } else if (id == R.id.share_moments) {
            // The moments button maps to WEIXIN_MOMENTS, a channel separate from the plain WEIXIN
            // used above.
            dialog.shareTo(ShareChannel.WEIXIN_MOMENTS);
        } else if (id == R.id.share_weibo) {
            dialog.shareTo(ShareChannel.WEIBO);
        } else if (id == R.id.share_qq) {
            dialog.shareTo(ShareChannel.QQ);
        }
    }
}
