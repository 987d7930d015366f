/*
 * Loads a user's profile, runs follow and unfollow checks for the profile page, and manages a
 * repository subscription for profile updates. loadUserInfo, loadFollowers and loadFollowing
 * submit callables tagged 1, 2 and 3, and onMessage switches on the same numbers to turn each
 * Response into a single view call. refresh and detachView form the subscription side. refresh
 * stores the listener and either sends or cancels a request, and detachView removes the request
 * using the constructor's userId.
 */
package com.ss.android.girls.main.profile;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Obtained from PluginManager in the constructor. The three callables read it directly through
     * their presenter reference.
     */
    ProfileRepo repository;
    /**
     * Set only by the constructor. refresh and detachView use it, while the load methods take
     * their own id argument.
     */
    private long userId;
    /**
     * The listener from the latest refresh call. It is null until refresh runs, and that null is
     * what detachView would then pass on.
     */
    private ProfileUpdateListener profileListener;
    public ProfilePresenter(long uid) {
        this.userId = uid;
        repository = PluginManager.getInstance().getService(ProfileRepo.class);
    }

    public void loadUserInfo(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 937,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 937,
                    new Class[]{long.class}, void.class);
            return;
        }
        // Tag 1 must match case 1 in onMessage, which casts the Response data to UserProfile.
        submitForResult(new ProfileLoadCallable(this, uid), 1);
    }

    public void loadFollowers(long profileId) {
        if (PatchProxy.isSupport(new Object[]{new Long(profileId)}, this, changeQuickRedirect, false, 938,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(profileId)}, this, changeQuickRedirect, false, 938,
                    new Class[]{long.class}, void.class);
            return;
        }
        // Tag 2 must match case 2 in onMessage, which reports through onFollowResult.
        submitForResult(new FollowersLoadCallable(this, profileId), 2);
    }

    public void loadFollowing(long profileId) {
        if (PatchProxy.isSupport(new Object[]{new Long(profileId)}, this, changeQuickRedirect, false, 939,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(profileId)}, this, changeQuickRedirect, false, 939,
                    new Class[]{long.class}, void.class);
            return;
        }
        // Tag 3 must match case 3 in onMessage, which reports through onUnfollowResult.
        submitForResult(new FollowingLoadCallable(this, profileId), 3);
    }

    @Override
    public void onMessage(Message array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 940,
                new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 940,
                    new Class[]{Message.class}, void.class);
            return;
        }
        // Any what value other than 1, 2 or 3 is ignored. In each case, an obj that is not a
        // Response counts the same as a failed one.
        switch (array.what) {
            case 1: // user info
                // On success the data goes to the view as a UserProfile. A failed or missing
                // Response gives the view null.
                if (array.obj instanceof Response && ((Response) array.obj).isSuccess()) {
                    getView().onGetUserInfo((com.ss.android.girls.mi.profile.model.UserProfile) ((Response) array.obj).getData());
                } else {
                    getView().onGetUserInfo(null);
                }
                break;
            case 2:
                // For example, a successful Response under what 2 yields onFollowResult(true), and
                // a null obj yields onFollowResult(false).
                if (array.obj instanceof Response && ((Response) array.obj).isSuccess()) {
                    getView().onFollowResult(true);
                } else {
                    getView().onFollowResult(false);
                }
                break;
            case 3:
                if (array.obj instanceof Response && ((Response) array.obj).isSuccess()) {
                    getView().onUnfollowResult(true);
                } else {
                    getView().onUnfollowResult(false);
                }
                break;
        }
    }

    @Override
    public void onDetachedMessage(Message msg) {

    }

    public void refresh(boolean needRefresh, ProfileUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(needRefresh ? (byte) 1 : (byte) 0), listener}, this,
                changeQuickRedirect, false, 941,
                new Class[]{boolean.class, ProfileUpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needRefresh ? (byte) 1 : (byte) 0), listener}, this,
                    changeQuickRedirect, false, 941,
                    new Class[]{boolean.class, ProfileUpdateListener.class}, void.class);
            return;
        }
        profileListener = listener;
        // true cancels the listener's pending request instead of issuing a new one, and false
        // sends a request for the constructor's userId. The listener is stored in both cases.
        if (needRefresh) {
            repository.cancelRequest(listener);
        } else {
            repository.sendRequest(userId, listener);
        }
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 942, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 942, new Class[0],
                    void.class);
            return;
        }
        // After the base detach, removes the request for the constructor's userId together with
        // the last stored listener.
        super.detachView();
        repository.removeRequest(userId, profileListener);
    }
}
