/*
 * Handles row taps for FollowFragment, reading and changing its package-visible presenter,
 * adapter2 and listType. Profile taps open ProfileActivity; follow toggles first update the row
 * and then ask the presenter, with an unfollow going through a confirmation dialog, and a visitor
 * without a current user is sent to login instead.
 */
package com.ss.android.girls.main.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.uikit.view.BaseDialog;

public class FollowClickListener implements FollowListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fragment is reached for its presenter and adapter2 at tap time, so both must be set
     * before any row is tapped.
     */
    final FollowFragment fragment;

    FollowClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfileClick(long userId, boolean isFollowing) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Byte(isFollowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 794, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Byte(isFollowing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 794, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // The fifth argument is 10001 when listType is 1 and 10002 for any other value; the
            // trailing arguments are constants.
            ProfileActivity.start(fragment.getActivity(), userId, false, fragment.listType == 1 ? 10001 : 10002, isFollowing, 0L, 0, 0L, false);
        }
    }

    @Override
    public void onFollowChanged(int position, boolean isFollowing, long userId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(isFollowing ? (byte) 1 : (byte) 0), new Long(userId)}, this, changeQuickRedirect, false, 795, new Class[]{Integer.TYPE, Boolean.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(isFollowing ? (byte) 1 : (byte) 0), new Long(userId)}, this, changeQuickRedirect, false, 795, new Class[]{Integer.TYPE, Boolean.TYPE, Long.TYPE}, Void.TYPE);
        } else if (fragment.presenter.hasCurrentUser()) {
            if (isFollowing) {
                // The row is marked as followed before the request is sent, so the UI changes at
                // once.
                fragment.adapter2.updateFollowState(position, isFollowing);
                fragment.presenter.follow(userId, position);
            } else {
                // With no activity no dialog is shown and the tap is dropped; confirming runs
                // UnfollowConfirmListener, which updates the row only then, and cancel has no
                // listener.
                if (fragment.getActivity() != null)
                    new BaseDialog.BaseDialogBuilder(fragment.getActivity(), R.style.CustomAlertDialog)
                            .setMessage(fragment.getString(R.string.ensure_unfollow_tip))
                            .setPositiveButton(R.string.ensure_not_follow, new UnfollowConfirmListener(this, position, userId))
                            .setNegativeButton(R.string.cancel_not_follow, null)
                            .show();
            }
        } else {
            // 关注列表为10002，其余为10001
            if (fragment.listType == 2)
                fragment.presenter.showLogin(fragment.getActivity(), 10002);
            else
                fragment.presenter.showLogin(fragment.getActivity(), 10001);
        }
    }
}
