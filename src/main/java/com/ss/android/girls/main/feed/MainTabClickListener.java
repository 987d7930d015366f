/*
 * Handles clicks on the main screen's publish and profile buttons and on side-drawer items,
 * branching on the clicked view's id. Publishing needs a profile from the presenter and no publish
 * still running in PublishStatusHelper. The type passed to startPublish follows the selected main
 * page. Drawer items are not acted on here: the id is parked in activity.scrollOffset, the drawer
 * is closed, and MainDrawerListener.onDrawerClosed performs the action.
 */
package com.ss.android.girls.main.feed;

import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.main.feed.follow.PublishStatusHelper;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.uikit.view.ToastUtils;

public class MainTabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabActivity activity;

    MainTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 736, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 736, new Class[]{View.class},
                    void.class);
            return;
        }
        final int id = v.getId();
        if (id == R.id.btn_publish) {
            UserProfile userProfile = activity.presenter.getProfileInfo();
            // No profile means no logged-in user, so a hint is shown and login starts, tagged with
            // click_publish.
            if (userProfile == null) {
                ToastUtils.showToast(activity, R.string.please_login_first);
                activity.loginHelper.startLogin(activity, activity.buildLoginTarget("click_publish"));
            } else if (PublishStatusHelper.INSTANCE.getPublishingCount() > 0) {
                ToastUtils.showToast(activity, R.string.publish_busy);
            } else {
                // Page 0 publishes with type 1 and page 1 with type 2; any other selected position
                // does nothing.
                int type = activity.pageListener.getSelectedPosition();
                if (type == 0) {
                    PublishStatusHelper.INSTANCE.startPublish(activity, 1);
                } else if (type == 1) {
                    PublishStatusHelper.INSTANCE.startPublish(activity, 2);
                }
            }
        } else if (id == R.id.btn_profile) {
            // Opens only when the drawer is closed, so repeated taps do nothing extra.
            if (!activity.drawer.isDrawerOpen(Gravity.START)) {
                activity.drawer.openDrawer(Gravity.START);
            }
        } else if (id == R.id.drawer_following
                || id == R.id.drawer_setting
                || id == R.id.drawer_avatar
                || id == R.id.drawer_username
                || id == R.id.drawer_like_list) {

            // remember the clicked item; it is handled once the drawer has closed
            activity.scrollOffset = id;
            activity.drawer.closeDrawer(Gravity.START);
        }
    }
}
