/*
 * Callback that receives the new UserProfile after a profile update.
 */
package com.ss.android.girls.mi.profile.listener;

import com.ss.android.girls.mi.profile.model.UserProfile;

public interface ProfileUpdateListener {
    void onProfileUpdated(UserProfile userProfile);
}
