/*
 * Runs the confirmed unfollow from the dialog built by FollowClickListener: it marks the row as
 * not following and then asks the presenter to unfollow that user.
 */
package com.ss.android.girls.main.follow;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnfollowConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All three values are captured when the dialog is built, so the row index refers to the list
     * as it was when the dialog opened.
     */
    final long userId;
    final int position;
    final FollowClickListener listener;

    UnfollowConfirmListener(FollowClickListener listener, int position, long userId) {
        this.listener = listener;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 793, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 793, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // which is not checked, so any dialog button given this listener acts as confirm; the
            // row is changed before the request, and updateFollowState ignores a position past the
            // end of the list.
            listener.fragment.adapter2.updateFollowState(position, false);
            listener.fragment.presenter.unfollow(userId, position);
        }
    }
}
