/*
 * Implements the profile header callbacks by reading and driving ProfileActivity's package-level
 * state: currentUser, isSelf, uid and videoCallback. ProfileHeaderHolder.onItemClick calls them by
 * the id of the tapped view. The modify_info button leads to onHeaderReady, which runs the follow
 * action, and share leads to onHeaderFailed, which opens the share dialog. more_action leads to
 * onHeaderRefresh, which opens settings or the report sheet, and the avatar leads to
 * onHeaderRelease, which opens the editor or an image viewer.
 */
package com.ss.android.girls.main.profile;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.common.ShareDialog;
import com.ss.android.girls.main.profile.modify.ModifyInfoActivity;
import com.ss.android.girls.main.setting.SettingActivity;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.uikit.image.LargeImageDialog;
import com.ss.android.girls.uikit.view.ActionSheetDialog;
import com.ss.android.girls.utils.SourceNameUtils;
import com.ss.android.image.ImageInfo;

import org.json.JSONObject;

public class ProfileActionHandler implements ProfileActivity.ProfileHeaderListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileActivity activity;

    ProfileActionHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderReady() {
        // Like every method in this class, a registered patch takes over the call and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 905, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 905, new Class[0],
                    void.class);
            return;
        }
        // Delegates to the activity, so this follow path and the title-bar button in
        // ProfileClickListener run the same onFollowClick.
        activity.onFollowClick();
    }

    /**
     * Shares activity.currentUser, so it depends on the profile having already been stored in the
     * activity.
     */
    @Override
    public void onHeaderFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 906, new Class[0],
                    void.class);
            return;
        }
        // 点击分享
        ShareDialog.showProfile(activity, false, true, activity.currentUser);
    }

    @Override
    public void onHeaderRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 907, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 907, new Class[0],
                    void.class);
            return;
        }
        // On one's own profile the more button opens settings instead, and the early return skips
        // both the analytics event and the report sheet.
        if (activity.isSelf) {
            SettingActivity.launch((Activity) activity);
            return;
        }
        // The event payload is built inside the try, so a JSONException or a logging failure is
        // only printed and the report sheet below still opens.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_type", "list");
            jsonObject.put("source_page", SourceNameUtils.getSourceName(10000)); // 数据来源埋点使用
            jsonObject.put("author_id", activity.uid);
            AppLogProxy.getInstance().onEvent("click_action_more_button", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 显示举报
        new ActionSheetDialog(activity)
                .addButtonsWithColors(new int[]{R.string.profile_report}, null, activity.videoCallback, true);
    }

    @Override
    public void onHeaderRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 908, new Class[0],
                    void.class);
            return;
        }
        // On one's own profile still showing the default avatar, a tap opens the edit screen
        // instead of the image viewer.
        if (activity.isSelf && activity.currentUser.isDefaultAvatar()) {
            ModifyInfoActivity.start((Activity) activity);
        } else {
            // 点击头像
            ImageInfo image = activity.currentUser.getLargeAvatar();
            // Falls back to the regular avatar when no large one exists. If both are null, the tap
            // does nothing.
            if (image == null) {
                image = activity.currentUser.getAvatar();
            }
            if (image != null) {
                LargeImageDialog dialog = new LargeImageDialog(activity);
                dialog.showImage(image).show();
            }
        }
    }

}
