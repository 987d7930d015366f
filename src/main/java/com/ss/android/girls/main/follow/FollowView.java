/*
 * Results that FollowPresenter.onMessage delivers: the list loads get null on failure, and follow
 * or unfollow results carry the row position.
 */
package com.ss.android.girls.main.follow;

import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mvp.MvpView;

import java.util.List;

public interface FollowView extends MvpView {
    void onFollowListLoaded(List<User> users);
    void onFanListLoaded(List<User> users);
    void onFollowResult(boolean success, int position);
    void onUnfollowResult(boolean success, int position);
}
