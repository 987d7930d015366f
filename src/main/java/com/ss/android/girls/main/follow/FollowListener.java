/*
 * Row callbacks that FollowClickListener2 raises from a FollowViewHolder's clicks.
 */
package com.ss.android.girls.main.follow;

public interface FollowListener {
    public void onFollowChanged(int position, boolean isFollow, long userId);
    public void onProfileClick(long userId, boolean isAvatar);
}
