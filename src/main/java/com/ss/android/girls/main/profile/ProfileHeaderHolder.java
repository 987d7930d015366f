/*
 * Binds a ProfileCell into the profile page's header row and turns taps on it into navigation or
 * ProfileHeaderListener callbacks. onInit looks up the child views once, attaches the inherited
 * clickListener to each tappable one and computes two divider heights. onBindCell fills in text,
 * button state and the divider from the cell and keeps the cell in cellData2. onItemClick reads
 * cellData2 to choose between editing, following and opening the follower lists. Before any
 * ProfileCell is bound, only the avatar, share and more taps do anything, through the listener.
 */
package com.ss.android.girls.main.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.follow.FollowerActivity;
import com.ss.android.girls.main.profile.modify.ModifyInfoActivity;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.image.ImageInfo;

public class ProfileHeaderHolder extends CellViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the follow, avatar, share and more actions. Each call is skipped while this is
     * null.
     */
    private ProfileActivity.ProfileHeaderListener actionListener;
    private SimpleDraweeView avatarView;
    private View moreActionView;
    private View shareView;
    private View modifyInfoHolder;
    private TextView modifyInfoText;
    private TextView usernameView;
    private TextView descView;
    private TextView followingCountView;
    private TextView followerCountView;
    private TextView likeCountView;
    private View emptyView;
    private View headerDividerView;
    private ImageView emptyImageView;
    private TextView emptyTipView;
    /**
     * The last ProfileCell bound. It is null until onBindCell first sees one and is left unchanged
     * when a non-ProfileCell is bound.
     */
    private ProfileCell cellData2;
    /**
     * Divider heights computed once in onInit and truncated by the int cast. onBindCell picks one
     * of them for each cell.
     */
    private int normalDividerHeight;
    private int thinDividerHeight;

    public ProfileHeaderHolder(Activity activity, View itemView, ProfileActivity.ProfileHeaderListener listener) {
        super(activity, itemView);
        this.actionListener = listener;
    }

    @Override
    public void onInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 931, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 931, new Class[0],
                    void.class);
            return;
        }
        // Calls the superclass first, then resolves views from itemView. The views used later are
        // not null-checked, so the layout must contain these ids.
        super.onInit();
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        moreActionView = itemView.findViewById(R.id.more_action);
        shareView = itemView.findViewById(R.id.share);
        modifyInfoHolder = itemView.findViewById(R.id.modify_info_holder);
        modifyInfoText = (TextView) itemView.findViewById(R.id.modify_info);
        usernameView = (TextView) itemView.findViewById(R.id.username);
        descView = (TextView) itemView.findViewById(R.id.desc);
        followingCountView = (TextView) itemView.findViewById(R.id.following_count);
        followerCountView = (TextView) itemView.findViewById(R.id.follower_count);
        likeCountView = (TextView) itemView.findViewById(R.id.like_count);
        emptyView = itemView.findViewById(R.id.empty_view);
        headerDividerView = itemView.findViewById(R.id.header_divider);
        emptyImageView = (ImageView) itemView.findViewById(R.id.empty_image);
        emptyTipView = (TextView) itemView.findViewById(R.id.empty_tip);
        // The label views are kept local because they are needed only to attach the click
        // listener. The count views beside them get the same listener, so tapping either the label
        // or the number opens the list.
        View followingView = itemView.findViewById(R.id.following);
        View followerView = itemView.findViewById(R.id.follower);

        // set click listener
        avatarView.setOnClickListener(clickListener);
        modifyInfoText.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        moreActionView.setOnClickListener(clickListener);
        followerCountView.setOnClickListener(clickListener);
        followerView.setOnClickListener(clickListener);
        followingView.setOnClickListener(clickListener);
        followingCountView.setOnClickListener(clickListener);

        // Computed here once instead of on every bind.
        normalDividerHeight = (int) com.bytedance.common.utility.k.a(activity, 12.0F);
        thinDividerHeight = (int) com.bytedance.common.utility.k.a(activity, 0.5F);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindCell(BaseCell baseCell) {
        if (PatchProxy.isSupport(new Object[]{baseCell}, this, changeQuickRedirect, false, 932,
                new Class[]{BaseCell.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{baseCell}, this, changeQuickRedirect, false, 932,
                    new Class[]{BaseCell.class}, void.class);
            return;
        }
        // Other cell types are ignored, leaving the views and cellData2 from the previous bind in
        // place.
        if (baseCell instanceof ProfileCell) {
            ProfileCell cell = (ProfileCell) baseCell;
            cellData2 = cell;

            avatarView.setImageURI(ImageInfo.getUrlFromImageInfo(cell.getAvatar(), false));
            usernameView.setText(cell.getUserName());
            // TextUtils.isEmpty covers both null and empty, so either case shows the placeholder
            // string.
            if (TextUtils.isEmpty(cell.getSignature())) {
                descView.setText(R.string.desc_empty);
            } else {
                descView.setText(cell.getSignature());
            }

            // Counts are shown as plain decimal strings with no grouping, for example 1200 shows
            // as "1200". The third view shows getPageCount.
            followingCountView.setText(Integer.toString(cell.getFollowingCount()));
            followerCountView.setText(Integer.toString(cell.getFollowerCount()));
            likeCountView.setText(Integer.toString(cell.getPageCount()));

            // The three button states are checked in order, so a cell that is both selected and
            // verified shows the edit label. The first two branches clear compound drawables
            // because a recycled holder may still carry the follow icon set by the third.
            if (cell.isSelected()) {
                modifyInfoText.setText(activity.getString(R.string.modify_info));
                modifyInfoText.setTextColor(activity.getResources().getColor(R.color.white));
                modifyInfoText.setSelected(false);
                modifyInfoHolder.setSelected(false);
                modifyInfoText.setCompoundDrawables(null, null, null, null);
            } else if (cell.isVerified()) {
                modifyInfoText.setCompoundDrawables(null, null, null, null);
                modifyInfoText.setText(R.string.profile_unfollow);
                modifyInfoText.setSelected(true);
                modifyInfoHolder.setSelected(true);
            } else {
                // Only the follow state shows a left icon. setSelected(false) on both the text and
                // its holder resets the selected look left by the unfollow state.
                modifyInfoText.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.drawable.ic_follow_left),
                        null, null, null);
                modifyInfoText.setText(R.string.profile_follow);
                modifyInfoText.setSelected(false);
                modifyInfoHolder.setSelected(false);
            }

            // VIP cells show the empty view and the thin divider, and the others hide it and use
            // the normal height. Each branch undoes the other's settings, which matters when
            // holders are reused.
            if (cell.isVip()) {
                emptyView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = headerDividerView.getLayoutParams();
                // The params are assigned back only when the height actually changes, which avoids
                // a layout request on every bind. If the divider has no params yet, only its color
                // is set.
                if (params != null) {
                    if (params.height != thinDividerHeight) {
                        params.height = thinDividerHeight;
                        headerDividerView.setLayoutParams(params);
                    }
                }
                headerDividerView.setBackgroundColor(0xffebfef0);
            } else {
                ViewGroup.LayoutParams params = headerDividerView.getLayoutParams();
                if (params != null) {
                    if (params.height != normalDividerHeight) {
                        params.height = normalDividerHeight;
                        headerDividerView.setLayoutParams(params);
                    }
                }
                headerDividerView.setBackgroundColor(0xffe2e2e2);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 933,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 933,
                    new Class[]{View.class}, void.class);
            return;
        }
        // Superclass handling runs first, then the id checks below route the tap.
        super.onItemClick(view);
        int id = view.getId();
        if (id == R.id.modify_info) { // 修改信息/取消订阅
            // Needs a bound cell to tell one's own profile from another's. While none is bound,
            // the tap does nothing.
            if (cellData2 != null) {
                if (cellData2.isSelected()) { // 编辑信息
                    ModifyInfoActivity.start(activity);
                } else if (actionListener != null) { // 关注
                    // With ProfileActionHandler as the listener this reaches
                    // activity.onFollowClick. The unfollow label state also routes here, because
                    // only isSelected is tested.
                    actionListener.onHeaderReady();
                }
            }
        } else if (id == R.id.avatar) {
            if (actionListener != null) {
                actionListener.onHeaderRelease();
            }
        } else if (id == R.id.share) {
            if (actionListener != null) {
                actionListener.onHeaderFailed();
            }
        } else if (id == R.id.following || id == R.id.following_count) {
            // The label and the number both open the following list for the bound profile id, and
            // do nothing before a cell is bound.
            if (cellData2 != null) {
                FollowerActivity.startFollowing(activity, cellData2.getProfileId());
            }
        } else if (id == R.id.follower || id == R.id.follower_count) {
            // Opens the follower list for the same profile id under the same rule: nothing happens
            // before a cell is bound.
            if (cellData2 != null) {
                FollowerActivity.startFollowers(activity, cellData2.getProfileId());
            }
        } else if (id == R.id.more_action) {
            if (actionListener != null) {
                actionListener.onHeaderRefresh();
            }
        }
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
    }

    @Override
    public int getLayoutId() {
        return 6;
    }
}
