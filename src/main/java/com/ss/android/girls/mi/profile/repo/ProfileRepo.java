/*
 * Declares the profile data service: login-session queries, saving a user, listener-keyed request
 * management, profile fetch and update, paged posts per tab, follow and status checks, and
 * per-user load callbacks. Fetch-style calls return a Response wrapper, while prefetchPosts takes
 * the same arguments as fetchPosts and returns nothing.
 */
package com.ss.android.girls.mi.profile.repo;

import android.content.Context;

import com.ss.android.girls.mi.login.listener.LoginListener;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mvp.Response;

import java.util.List;

/**
 * The ServiceModule annotation names the module class and package tied to this interface.
 */
@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.profile.servicemodule.ProfileRepoModule", packageName = "com.ss.android.girls.module_profile_repo")
public interface ProfileRepo {
    LoginListener getLoginSession();

    boolean isLoggedIn();

    void saveUser(User user);

    void init(Context context);

    void removeRequest(long userId, ProfileUpdateListener listener);

    void cancelRequest(ProfileUpdateListener listener);

    void clearRequest(ProfileUpdateListener listener);

    void sendRequest(long requestId, ProfileUpdateListener listener);

    Response<UserProfile> fetchProfile(long cacheKey);

    Response<UserProfile> updateProfile(UserProfile profile);

    /**
     * Takes a cache key, a tab and a page number; prefetchPosts and fetchMorePosts take the same
     * three.
     */
    Response<List<User>> fetchPosts(long cacheKey, ProfileBase tab, int page);

    void prefetchPosts(long cacheKey, ProfileBase tab, int page);

    Response<List<User>> fetchMorePosts(long cacheKey, ProfileBase tab, int page);

    UserProfile getProfile();

    Response<Object> checkFollow(long userId);

    Response<Object> checkStatus(long userId);

    ProfileBase getTab();

    /**
     * Pairs with unregisterCallback, which takes the same user id and listener.
     */
    void registerCallback(long userId, ProfileLoadListener listener);

    void unregisterCallback(long userId, ProfileLoadListener listener);
}
