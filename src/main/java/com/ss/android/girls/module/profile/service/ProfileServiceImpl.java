/*
 * Implements the profile repository interface as a thin facade with no state of its own. Each
 * method hands its arguments unchanged to the object returned by ProfileRepoManager.getItemCount()
 * and returns that object's result. Before delegating, every method offers the call to a Robust
 * patch and returns or exits with the patch's result when one applies. The methods cover listener
 * registration pairs, reads of the signed-in profile, profile fetch and update, two follow calls
 * that differ by a flag, and follower or following lists chosen by loadType.
 */
package com.ss.android.girls.module.profile.service;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.login.listener.LoginListener;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.module.profile.login.ProfileLoginListener;
import com.ss.android.girls.module.profile.repo.ProfileRepoManager;
import com.ss.android.girls.mvp.Response;

import java.util.List;

public class ProfileServiceImpl implements ProfileRepo {

    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands the context to the shared manager; this class keeps no copy of it.
     */
    @Override
    public void init(Context context) {
        // Instance methods pass this as the receiver and false for the flag, where the static
        // parser passes null and true. A void method returns right after the patch runs, so the
        // delegating body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1598,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1598,
                    new Class[]{Context.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().init(context);
    }

    /**
     * The id and listener travel as a pair. unregisterCallback passes the same kind of pair to
     * removeSimpleUserListener, so a caller keeps both the id and the listener instance to undo a
     * registration.
     */
    @Override
    public void registerCallback(long requestId, ProfileLoadListener uil) {
        // The long id is boxed as a Long for the patch argument array, and long.class in the type
        // array matches the primitive parameter.
        if (PatchProxy.isSupport(new Object[]{new Long(requestId), uil}, this, changeQuickRedirect, false, 1599,
                new Class[]{long.class, ProfileLoadListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(requestId), uil}, this, changeQuickRedirect, false, 1599,
                    new Class[]{long.class, ProfileLoadListener.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().addSimpleUserListener(requestId, uil);
    }

    @Override
    public void unregisterCallback(long mUserId, ProfileLoadListener uil) {
        if (PatchProxy.isSupport(new Object[]{new Long(mUserId), uil}, this, changeQuickRedirect, false, 1600,
                new Class[]{long.class, ProfileLoadListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mUserId), uil}, this, changeQuickRedirect, false, 1600,
                    new Class[]{long.class, ProfileLoadListener.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().removeSimpleUserListener(mUserId, uil);
    }

    /**
     * Registers a profile-update listener for the user id through addUserProfileListener; no
     * request is issued here. removeRequest passes the same id-and-listener pair to
     * removeUserProfileListener.
     */
    @Override
    public void sendRequest(long userId, ProfileUpdateListener myProfileListener) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), myProfileListener}, this, changeQuickRedirect, false,
                1601, new Class[]{long.class, ProfileUpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), myProfileListener}, this, changeQuickRedirect,
                    false, 1601, new Class[]{long.class, ProfileUpdateListener.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().addUserProfileListener(userId, myProfileListener);
    }

    @Override
    public void removeRequest(long myProfileBaseId, ProfileUpdateListener myProfileListener) {
        if (PatchProxy.isSupport(new Object[]{new Long(myProfileBaseId), myProfileListener}, this,
                changeQuickRedirect, false, 1602, new Class[]{long.class, ProfileUpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(myProfileBaseId), myProfileListener}, this,
                    changeQuickRedirect, false, 1602, new Class[]{long.class, ProfileUpdateListener.class},
                    void.class);
            return;
        }
        ProfileRepoManager.getItemCount().removeUserProfileListener(myProfileBaseId, myProfileListener);
    }

    /**
     * Registers the listener on the manager's own-profile listener set through
     * addMyProfileListener, with no user id. clearRequest hands the same listener to
     * removeMyProfileListener.
     */
    @Override
    public void cancelRequest(ProfileUpdateListener taskId) {
        if (PatchProxy.isSupport(new Object[]{taskId}, this, changeQuickRedirect, false, 1603,
                new Class[]{ProfileUpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{taskId}, this, changeQuickRedirect, false, 1603,
                    new Class[]{ProfileUpdateListener.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().addMyProfileListener(taskId);
    }

    @Override
    public void clearRequest(ProfileUpdateListener taskId) {
        if (PatchProxy.isSupport(new Object[]{taskId}, this, changeQuickRedirect, false, 1604,
                new Class[]{ProfileUpdateListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{taskId}, this, changeQuickRedirect, false, 1604,
                    new Class[]{ProfileUpdateListener.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().removeMyProfileListener(taskId);
    }

    /**
     * The ProfileBase comes from the manager's createUserKey. fetchPosts, fetchMorePosts and
     * prefetchPosts each take a ProfileBase and use its getItemCount value as their second
     * argument to the manager.
     */
    @Override
    public ProfileBase getTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1605, new Class[0],
                ProfileBase.class)) {
            return (ProfileBase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1605,
                    new Class[0], ProfileBase.class);
        }
        return ProfileRepoManager.getItemCount().createUserKey();
    }

    /**
     * Returns the ProfileLoginListener singleton rather than an object obtained from the manager.
     */
    @Override
    public LoginListener getLoginSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1606, new Class[0],
                LoginListener.class)) {
            return (LoginListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1606,
                    new Class[0], LoginListener.class);
        }
        return ProfileLoginListener.getInstance();
    }

    @Override
    public void saveUser(User simpleUser) {
        if (PatchProxy.isSupport(new Object[]{simpleUser}, this, changeQuickRedirect, false, 1607,
                new Class[]{User.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{simpleUser}, this, changeQuickRedirect, false, 1607,
                    new Class[]{User.class}, void.class);
            return;
        }
        ProfileRepoManager.getItemCount().updateSimpleUser(simpleUser);
    }

    /**
     * Signed-in state is derived, not stored. It is true exactly when the manager's getMyProfile
     * is non-null, so it always agrees with getProfile.
     */
    @Override
    public boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0],
                boolean.class)) {
            // The patch hands back an Object, which is cast to Boolean and unboxed to the
            // primitive return.
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1608,
                    new Class[0], boolean.class);
        }
        return ProfileRepoManager.getItemCount().getMyProfile() != null;
    }

    /**
     * Returns null when the manager holds no own profile, the same case isLoggedIn reports as
     * false.
     */
    @Override
    public UserProfile getProfile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1609, new Class[0],
                UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1609,
                    new Class[0], UserProfile.class);
        }
        return ProfileRepoManager.getItemCount().getMyProfile();
    }

    @Override
    public Response<UserProfile> fetchProfile(long requestId) {
        if (PatchProxy.isSupport(new Object[]{new Long(requestId)}, this, changeQuickRedirect, false, 1610,
                new Class[]{long.class}, Response.class)) {
            // The patch result is cast to the raw Response type, so its type argument goes
            // unchecked.
            return (Response) PatchProxy.accessDispatch(new Object[]{new Long(requestId)}, this,
                    changeQuickRedirect, false, 1610, new Class[]{long.class}, Response.class);
        }
        return ProfileRepoManager.getItemCount().fetchUserProfile(requestId);
    }

    @Override
    public Response<UserProfile> updateProfile(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, changeQuickRedirect, false, 1611,
                new Class[]{UserProfile.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{profile}, this, changeQuickRedirect, false,
                    1611, new Class[]{UserProfile.class}, Response.class);
        }
        return ProfileRepoManager.getItemCount().modifyMyProfile(profile);
    }

    /**
     * checkStatus and checkFollow both call followUser with the given id. checkStatus passes true
     * and checkFollow passes false, and that boolean is the only difference between them.
     */
    @Override
    public Response<Object> checkStatus(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 1612,
                new Class[]{long.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect,
                    false, 1612, new Class[]{long.class}, Response.class);
        }
        return ProfileRepoManager.getItemCount().followUser(userId, true);
    }

    @Override
    public Response<Object> checkFollow(long itemsId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemsId)}, this, changeQuickRedirect, false, 1613,
                new Class[]{long.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{new Long(itemsId)}, this, changeQuickRedirect,
                    false, 1613, new Class[]{long.class}, Response.class);
        }
        return ProfileRepoManager.getItemCount().followUser(itemsId, false);
    }

    /**
     * A loadType of 1 fetches the following list, and any other value fetches the follower list.
     * The trailing true is what separates this from fetchMorePosts. For example, loadType 2 with a
     * tab whose getItemCount is 20 calls getFollowerList(userId, 20, true). The tab must be
     * non-null because getItemCount is called on it.
     */
    @Override
    public Response<List<User>> fetchPosts(long userId, ProfileBase tab, int loadType) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), tab, new Integer(loadType)}, this,
                changeQuickRedirect, false, 1614, new Class[]{long.class, ProfileBase.class, int.class},
                Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{new Long(userId), tab, new Integer(loadType)},
                    this, changeQuickRedirect, false, 1614, new Class[]{long.class, ProfileBase.class, int.class},
                    Response.class);
        }
        return loadType == 1
                ? ProfileRepoManager.getItemCount().getFollowingList(userId, tab.getItemCount(), true)
                : ProfileRepoManager.getItemCount().getFollowerList(userId, tab.getItemCount(), true);
    }

    /**
     * Uses the same loadType branching and tab value as fetchPosts but passes false as the last
     * argument. For example, loadType 1 with getItemCount 20 calls getFollowingList(userId, 20,
     * false).
     */
    @Override
    public Response<List<User>> fetchMorePosts(long userId, ProfileBase tab, int loadType) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), tab, new Integer(loadType)}, this,
                changeQuickRedirect, false, 1615, new Class[]{long.class, ProfileBase.class, int.class},
                Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{new Long(userId), tab, new Integer(loadType)},
                    this, changeQuickRedirect, false, 1615, new Class[]{long.class, ProfileBase.class, int.class},
                    Response.class);
        }
        return loadType == 1
                ? ProfileRepoManager.getItemCount().getFollowingList(userId, tab.getItemCount(), false)
                : ProfileRepoManager.getItemCount().getFollowerList(userId, tab.getItemCount(), false);
    }

    /**
     * Returns no data; it only clears a manager cache. A loadType of 1 clears the following cache,
     * and any other value clears the follower cache. Both caches are addressed by the user id and
     * the tab's getItemCount value, so a non-null tab is required here too.
     */
    @Override
    public void prefetchPosts(long userId, ProfileBase tab, int loadType) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), tab, new Integer(loadType)}, this,
                changeQuickRedirect, false, 1616, new Class[]{long.class, ProfileBase.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), tab, new Integer(loadType)}, this,
                    changeQuickRedirect, false, 1616, new Class[]{long.class, ProfileBase.class, int.class},
                    void.class);
            return;
        }
        if (loadType == 1) {
            ProfileRepoManager.getItemCount().clearFollowingCache(userId, tab.getItemCount());
        } else {
            ProfileRepoManager.getItemCount().clearFollowerCache(userId, tab.getItemCount());
        }
    }
}
