/*
 * Callbacks a view receives for follow and unfollow outcomes and for a loaded user profile.
 */
package com.ss.android.girls.main.profile;

import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mvp.MvpView;

public interface ProfileView extends MvpView {
    void onFollowResult(boolean ret);
    void onUnfollowResult(boolean ret);
    void onGetUserInfo(UserProfile profile);
}
