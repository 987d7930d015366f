/*
 * Positive-button handler for the unfollow confirmation that ProfileActivity.onFollowClick shows:
 * on click it calls the activity's presenter.loadFollowing with the shown user's id. It reads the
 * activity's package-private presenter and currentUser directly, and onFollowClick builds the
 * dialog only after checking that currentUser is non-null.
 */
package com.ss.android.girls.main.profile;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnfollowClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileActivity activity;

    UnfollowClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(id)}, this, changeQuickRedirect, false, 900, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(id)}, this, changeQuickRedirect, false, 900, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            activity.presenter.loadFollowing(activity.currentUser.getUserId());
        }
    }
}
