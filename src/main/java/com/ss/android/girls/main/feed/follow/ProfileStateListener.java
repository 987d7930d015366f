/*
 * Forwards each profile change from the profile repository to
 * FollowFeedFragment.handleProfileChanged, which moves the follow tab between its logged-in and
 * logged-out states; a null profile means logged out.
 */
package com.ss.android.girls.main.feed.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.UserProfile;

public class ProfileStateListener implements ProfileUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FollowFeedFragment fragment;

    ProfileStateListener(FollowFeedFragment followFeedFragment) {
        fragment=followFeedFragment;
    }

    @Override
    public void onProfileUpdated(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 698, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false, 698, new Class[]{UserProfile.class}, Void.TYPE);
            return;
        }
        // Holds the fragment strongly and is itself held by the fragment's profileListener field.
        fragment.handleProfileChanged(profile);
    }
}
