/*
 * Passes profile-change notifications on to MainTabActivity. Each onProfileUpdated call that no
 * hot patch takes over makes the activity redraw its profile UI through refreshProfileUi. The
 * profile argument itself is not passed on.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;

public class MainProfileUpdateListener implements ProfileUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabActivity activity;

    MainProfileUpdateListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileUpdated(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 742,
                new Class[]{UserProfile.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false, 742,
                    new Class[]{UserProfile.class}, void.class);
            return;
        }
        activity.refreshProfileUi();
    }
}
