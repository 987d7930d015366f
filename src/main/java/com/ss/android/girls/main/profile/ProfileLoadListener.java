/*
 * Receives profile updates for ProfileActivity and pushes each new UserProfile into the activity
 * and its header cell. A null update closes the activity instead.
 */
package com.ss.android.girls.main.profile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;

public class ProfileLoadListener implements ProfileUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileActivity activity;

    ProfileLoadListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileUpdated(UserProfile user) {
        // A registered patch takes over the update and the steps below are skipped.
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 904,
                new Class[]{UserProfile.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 904,
                    new Class[]{UserProfile.class}, void.class);
            return;
        }
        // Closes the page without touching any activity state.
        if (user == null) {
            activity.finish();
            return;
        }
        // Stored before refreshUserInfo runs, and the same object is passed to buildHeaderParams,
        // so the header cell is rebuilt from the new profile.
        activity.currentUser = user;
        activity.refreshUserInfo();
        activity.feedFragment.setCell(activity.buildHeaderParams(activity.currentUser));
    }

}
