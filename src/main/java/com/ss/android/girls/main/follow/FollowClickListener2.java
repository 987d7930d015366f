/*
 * Handles clicks for the avatar, name and follow button of one FollowViewHolder. It turns the
 * clicked view's id into a profile-click or follow-change callback on the holder's listener, and
 * reads the holder's profile and position at click time.
 */
package com.ss.android.girls.main.follow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

public class FollowClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FollowViewHolder holder;

    FollowClickListener2(FollowViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch covers this method, the patch handles the click instead.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 833, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 833, new Class[]{View.class}, void.class);
            return;
        }
        int id = v.getId();
        // The second argument is true for an avatar tap and false for a name tap.
        if (id == R.id.avatar || id == R.id.username) {
            if (holder.listener != null && holder.profile != null) {
                holder.listener.onProfileClick(holder.profile.getUserId(), id == R.id.avatar);
            }
        } else if (id == R.id.btn_follow) {
            if (holder.listener != null && holder.profile != null) {
                // Reports the requested new state with the position from the last bind: a user
                // already followed gives false, anyone else gives true.
                if (holder.profile.isFollowing()) {
                    holder.listener.onFollowChanged(holder.position, false, holder.profile.getUserId());
                } else {
                    holder.listener.onFollowChanged(holder.position, true, holder.profile.getUserId());
                }
            }
        }
    }
}
