/*
 * Callback that receives the User once a profile has loaded.
 */
package com.ss.android.girls.mi.profile.listener;

import com.ss.android.girls.mi.profile.model.User;

public interface ProfileLoadListener {
    void onProfileLoaded(User user);
}
