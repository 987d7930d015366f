/*
 * Row view for one user. The constructor wires one click listener to the avatar, name and follow
 * button. bind fills these views from a User and stores the position and profile that the listener
 * reads on a click.
 */
package com.ss.android.girls.main.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.image.ImageInfo;

public class FollowViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private SimpleDraweeView avatar;
    private TextView username;
    private TextView followButton;

    /**
     * Holds the user from the last bind, and stays null until a non-null profile is bound.
     */
    User profile;

    /**
     * Position from the last bind, which is passed to onFollowChanged.
     */
    int position;
    FollowListener listener;

    /**
     * Compared with each bound user's id to decide whether the follow holder is shown.
     */
    private long currentUserId;

    private View followHolder;

    public FollowViewHolder(Context context, View view, FollowListener listener, long currentUserId) {
        super(view);
        this.context = context;
        this.listener = listener;
        this.currentUserId = currentUserId;
        this.avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        this.username = (TextView) view.findViewById(R.id.username);
        this.followButton = (TextView) view.findViewById(R.id.btn_follow);
        this.followHolder = view.findViewById(R.id.btn_follow_holder);
        // One listener instance serves all three views and tells them apart by view id.
        FollowClickListener2 clickListener = new FollowClickListener2(this);
        avatar.setOnClickListener(clickListener);
        username.setOnClickListener(clickListener);
        followButton.setOnClickListener(clickListener);
    }

    void bind(int position, User profile) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), profile}, this, changeQuickRedirect, false, 834,
                new Class[]{int.class, User.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), profile}, this, changeQuickRedirect, false, 834,
                    new Class[]{int.class, User.class}, void.class);
            return;
        }
        // A null profile returns early and leaves the earlier position, profile and views
        // unchanged, so clicks still refer to the previously bound user.
        if (profile == null) {
            return;
        }

        this.position = position;
        this.profile = profile;
        String url = ImageInfo.getUrlFromImageInfo(profile.getAvatar(), false);
        // TextUtils.isEmpty treats null and empty alike, so a missing avatar URL still calls
        // setImageURI, passing an empty string.
        if (!TextUtils.isEmpty(url)) {
            avatar.setImageURI(url);
        } else {
            avatar.setImageURI("");
        }
        username.setText(profile.getScreenName());

        // No follow button on the current user's own entry.
        if (this.profile.getUserId() == currentUserId) {
            // INVISIBLE keeps the holder's space, so this row lays out like rows that show the
            // button.
            followHolder.setVisibility(View.INVISIBLE);
        } else {
            followHolder.setVisibility(View.VISIBLE);
            if (profile.isFollowing()) {
                // Button and holder share the selected state, and the left icon is removed for the
                // followed state.
                followButton.setSelected(true);
                followHolder.setSelected(true);
                followButton.setText(R.string.unfollow);
                followButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                followButton.setSelected(false);
                followHolder.setSelected(false);
                followButton.setText(R.string.follow);
                followButton.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_follow_left), null, null, null);
            }
        }
    }
}
