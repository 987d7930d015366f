/*
 * Passes each profile the presenter loads to FollowFragment's adapter, which replaces the row
 * whose user id matches it.
 */
package com.ss.android.girls.main.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.model.User;

public class ProfileChangeListener implements ProfileLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FollowFragment fragment;

    ProfileChangeListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfileLoaded(User profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 796, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false, 796, new Class[]{User.class}, Void.TYPE);
        } else {
            // adapter2 is read when the callback fires, so createAdapter must have run; a null
            // profile or one with no matching row leaves the list unchanged.
            fragment.adapter2.updateItem(profile);
        }
    }
}
