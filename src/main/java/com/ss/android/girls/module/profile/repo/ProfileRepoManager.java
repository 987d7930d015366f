/*
 * Keeps one in-memory copy of the signed-in user's profile, of other users' profiles and of
 * lightweight User records, plus paged following and follower lists, and tells registered
 * listeners when a cached entry changes. Public calls such as fetchUserProfile, modifyMyProfile,
 * followUser and the list getters call ProfileApi on the caller's thread, then post cache updates
 * to a RepoHandler that runs on its own HandlerThread. The RepoHandler writes the caches, loads,
 * saves or clears the stored own profile through ProfileCache, and posts to a NotifyHandler when
 * listeners must hear about a change. The NotifyHandler runs on the Looper of the thread that
 * built the singleton, and listener callbacks run there. init must be called before any
 * network-backed call, because mContext is used for the connectivity check, string resources,
 * ProfileApi and ProfileCache.
 */
package com.ss.android.girls.module.profile.repo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.listener.ProfileUpdateListener;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.module.profile.R;
import com.ss.android.girls.module.profile.data.ProfileApi;
import com.ss.android.girls.module.profile.data.ProfileCache;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.utils.BundleUtils;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Provide methods to get user or user's profile information.
 * The main job of the manager is to maintain a single copy of user information.
 */
public class ProfileRepoManager {

  private static final String TAG = "ProfileRepoManager";

  /**
   * Hook read by every PatchProxy guard in this class. When PatchProxy.isSupport reports a
   * redirect for a method's numeric id, that call goes to PatchProxy.accessDispatch and the
   * method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * volatile so that a thread which sees a non-null value in the unlocked check of getItemCount
   * also sees a fully built instance.
   */
  private static volatile ProfileRepoManager sInstance = null;
  /**
   * Set only by init. It stays null until then, and every network check, string lookup and disk
   * access depends on it.
   */
  private Context mContext;
  /**
   * The signed-in user's profile. The caller's thread writes it in fetchUserProfile,
   * modifyMyProfile, followUser and clearMyProfile, and the repo thread writes it while loading.
   * It is null until a load succeeds and again after clearMyProfile.
   */
  private UserProfile mMyProfile;
  /**
   * 0 means no signed-in user. getMyProfile and the local-load fallback need a value above 0
   * before they start a network load.
   */
  private long mMyUserId;
  private Handler mRepoHandler;
  private Handler mNotifyHandler;
  /**
   * Lightweight User records keyed by user id. cacheSimpleUser compares against them to decide
   * whether listeners hear of a change, and followUser and modifyMyProfile read them to build
   * updated copies.
   */
  private LongSparseArray<User> mSimpleUsers = new LongSparseArray<>();
  /**
   * Full profiles keyed by user id. After the constructor, cacheUserProfile is the only code that
   * writes to it, and that runs on the repo thread.
   */
  private LongSparseArray<UserProfile> mUserProfiles = new LongSparseArray<>();
  /**
   * Nesting is listed user id, then caller key from createUserKey, then the users already received
   * keyed by their id. The innermost map lets later pages drop users that were already delivered
   * to that caller.
   */
  private LongSparseArray<SparseArray<LongSparseArray<User>>> mFollowingCache =
      new LongSparseArray<>();
  private LongSparseArray<SparseArray<LongSparseArray<User>>> mFollowerCache =
      new LongSparseArray<>();
  /**
   * Next-page cursor for each listed user and caller key. A missing entry reads as 0, which
   * requests the first page.
   */
  private LongSparseArray<SparseLongArray> mFollowingCursors = new LongSparseArray<>();
  private LongSparseArray<SparseLongArray> mFollowerCursors = new LongSparseArray<>();
  /**
   * has-more flag for each listed user and caller key, written after each successful page.
   */
  private LongSparseArray<SparseBooleanArray> mFollowingHasMore = new LongSparseArray<>();
  private LongSparseArray<SparseBooleanArray> mFollowerHasMore = new LongSparseArray<>();
  /**
   * Listener lists keyed by the user id they watch. They are created on first add and are not
   * removed when they become empty.
   */
  private LongSparseArray<List<ProfileLoadListener>> mSimpleUserListeners =
      new LongSparseArray<>();
  private LongSparseArray<List<ProfileUpdateListener>> mUserProfileListeners =
      new LongSparseArray<>();
  private List<ProfileUpdateListener> mMyProfileListeners = new ArrayList<>();
  /**
   * Starts at 0, so the first key handed out is 1.
   */
  private AtomicInteger mUserKeySeq = new AtomicInteger(0);

  /**
   * Returns the process-wide instance and creates it on first use. The first caller's thread needs
   * a Looper, because the constructor builds NotifyHandler with the no-argument Handler
   * constructor, which binds to the current thread's Looper.
   */
  public static ProfileRepoManager getItemCount() {
    // Patch guard, the same in every method of this class. When a redirect is registered for id
    // 1564, the dispatched result is returned instead of running the code below.
    if (PatchProxy.isSupport(
        new Object[0], null, ProfileRepoManager.changeQuickRedirect, true, 1564, new Class[0],
        ProfileRepoManager.class)) {
      return (ProfileRepoManager) PatchProxy.accessDispatch(
          new Object[0], null, ProfileRepoManager.changeQuickRedirect, true, 1564, new Class[0],
          ProfileRepoManager.class);
    }
    if (sInstance == null) {
      synchronized (ProfileRepoManager.class) {
        // The second null check inside the lock makes sure that threads racing past the first
        // check still create only one instance.
        if (sInstance == null) {
          sInstance = new ProfileRepoManager();
        }
      }
    }
    return sInstance;
  }

  private ProfileRepoManager() {
    // One background thread runs all RepoHandler work, so cache writes and disk operations run one
    // at a time, in the order they were posted.
    HandlerThread repoHandlerThread = new HandlerThread("Profile_Repo_Thread");
    repoHandlerThread.start();
    // getLooper waits until the started thread has prepared its Looper, so the handler is bound to
    // a live queue.
    mRepoHandler = new RepoHandler(repoHandlerThread.getLooper());
    // Bound to the constructing thread's Looper, so listener callbacks are delivered on that
    // thread.
    mNotifyHandler = new NotifyHandler();
  }

  private void postCacheUserProfile(UserProfile profile) {
    if (PatchProxy.isSupport(
        new Object[]{profile}, this, ProfileRepoManager.changeQuickRedirect, false, 1565,
        new Class[]{UserProfile.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{profile}, this, ProfileRepoManager.changeQuickRedirect, false, 1565,
          new Class[]{UserProfile.class}, void.class);
      return;
    }
    // Hands the profile to the repo thread, so the write to mUserProfiles and the choice of which
    // listeners to notify happen there, in order with other cache messages.
    Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_CACHE_USER_PROFILE);
    message.obj = profile;
    mRepoHandler.sendMessage(message);
  }

  private void postCacheSimpleUser(User simpleUser) {
    if (PatchProxy.isSupport(
        new Object[]{simpleUser}, this, ProfileRepoManager.changeQuickRedirect, false, 1566,
        new Class[]{User.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{simpleUser}, this, ProfileRepoManager.changeQuickRedirect, false, 1566,
          new Class[]{User.class}, void.class);
      return;
    }
    // Same hand-off as postCacheUserProfile, for lightweight User records, which cacheSimpleUser
    // stores.
    Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_CACHE_SIMPLE_USER);
    message.obj = simpleUser;
    mRepoHandler.sendMessage(message);
  }

  /**
   * Stores the context and queues a read of the locally saved own profile. It then takes the
   * signed-in id from AppLog, where null or empty leaves mMyUserId unchanged and a non-numeric id
   * makes Long.parseLong throw NumberFormatException.
   */
  public void init(Context context) {
    if (PatchProxy.isSupport(
        new Object[]{context}, this, ProfileRepoManager.changeQuickRedirect, false, 1567,
        new Class[]{Context.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{context}, this, ProfileRepoManager.changeQuickRedirect, false, 1567,
          new Class[]{Context.class}, void.class);
      return;
    }
    mContext = context;
    Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_LOAD_MY_PROFILE_FROM_LOCAL);
    mRepoHandler.sendMessage(message);
    String userId = AppLog.getUserId();
    if (!TextUtils.isEmpty(userId)) {
      mMyUserId = Long.parseLong(userId);
    }
  }

  /**
   * Registers a callback for changes to one user's lightweight record. A missing list is created,
   * and the same listener added twice is kept twice and called twice per change.
   */
  public void addSimpleUserListener(long userId, ProfileLoadListener listener) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
        false, 1568, new Class[]{long.class, ProfileLoadListener.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
          false, 1568, new Class[]{long.class, ProfileLoadListener.class}, void.class);
      return;
    }
    Logger.i(TAG, "add simple user change callback for user ".concat(String.valueOf(userId)));
    List<ProfileLoadListener> listeners = mSimpleUserListeners.get(userId);
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    // put runs even when the list already existed; it then stores the same list object again.
    listeners.add(listener);
    mSimpleUserListeners.put(userId, listeners);
  }

  /**
   * Removes the first matching listener. An emptied list stays in the map, so cacheSimpleUser
   * still counts that user id when it checks whether any simple-user listeners exist.
   */
  public void removeSimpleUserListener(long userId, ProfileLoadListener listener) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
        false, 1569, new Class[]{long.class, ProfileLoadListener.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
          false, 1569, new Class[]{long.class, ProfileLoadListener.class}, void.class);
      return;
    }
    Logger.i(TAG, "remove simple user change callback for user ".concat(String.valueOf(userId)));
    List<ProfileLoadListener> listeners = mSimpleUserListeners.get(userId);
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  /**
   * Registers a callback for a full profile. It fires only when cacheUserProfile replaces an
   * existing entry for a user other than the signed-in one.
   */
  public void addUserProfileListener(long userId, ProfileUpdateListener listener) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
        false, 1570, new Class[]{long.class, ProfileUpdateListener.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
          false, 1570, new Class[]{long.class, ProfileUpdateListener.class}, void.class);
      return;
    }
    Logger.i(TAG, "add user change callback for user ".concat(String.valueOf(userId)));
    List<ProfileUpdateListener> listeners = mUserProfileListeners.get(userId);
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
    mUserProfileListeners.put(userId, listeners);
  }

  public void removeUserProfileListener(long userId, ProfileUpdateListener listener) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
        false, 1571, new Class[]{long.class, ProfileUpdateListener.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), listener}, this, ProfileRepoManager.changeQuickRedirect,
          false, 1571, new Class[]{long.class, ProfileUpdateListener.class}, void.class);
      return;
    }
    Logger.i(TAG, "remove user change callback for user ".concat(String.valueOf(userId)));
    List<ProfileUpdateListener> listeners = mUserProfileListeners.get(userId);
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  /**
   * Listeners for the signed-in user's profile. They are called with the new profile, or with null
   * after clearMyProfile.
   */
  public void addMyProfileListener(ProfileUpdateListener listener) {
    if (PatchProxy.isSupport(
        new Object[]{listener}, this, ProfileRepoManager.changeQuickRedirect, false, 1572,
        new Class[]{ProfileUpdateListener.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{listener}, this, ProfileRepoManager.changeQuickRedirect, false, 1572,
          new Class[]{ProfileUpdateListener.class}, void.class);
      return;
    }
    Logger.i(TAG, "add my profile change callback");
    mMyProfileListeners.add(listener);
  }

  public void removeMyProfileListener(ProfileUpdateListener listener) {
    if (PatchProxy.isSupport(
        new Object[]{listener}, this, ProfileRepoManager.changeQuickRedirect, false, 1573,
        new Class[]{ProfileUpdateListener.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{listener}, this, ProfileRepoManager.changeQuickRedirect, false, 1573,
          new Class[]{ProfileUpdateListener.class}, void.class);
      return;
    }
    Logger.i(TAG, "remove my profile change callback");
    mMyProfileListeners.remove(listener);
  }

  /**
   * Auto increasing sequence as user key
   */
  public ProfileBase createUserKey() {
    if (PatchProxy.isSupport(
        new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1574, new Class[0],
        ProfileBase.class)) {
      return (ProfileBase) PatchProxy.accessDispatch(
          new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1574, new Class[0],
          ProfileBase.class);
    }
    // addAndGet returns the new value, so keys run 1, 2, 3 and so on. It is atomic, so concurrent
    // callers always get different keys. The value wraps to negative after Integer.MAX_VALUE.
    int key = mUserKeySeq.addAndGet(1);
    Logger.i(TAG, "user key is ".concat(String.valueOf(key)));
    return new IntUserKey(key);
  }

  /**
   * Stores the record directly on the caller's thread and notifies nobody, unlike cacheSimpleUser.
   * A null user is ignored.
   */
  public void updateSimpleUser(User user) {
    if (PatchProxy.isSupport(
        new Object[]{user}, this, ProfileRepoManager.changeQuickRedirect, false, 1575,
        new Class[]{User.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{user}, this, ProfileRepoManager.changeQuickRedirect, false, 1575,
          new Class[]{User.class}, void.class);
      return;
    }
    if (user != null) {
      Logger.i(TAG, "simple user ".concat(String.valueOf(user.getUserId())) + " added");
      mSimpleUsers.put(user.getUserId(), user);
    }
  }

  /**
   * Sets the id without loading anything. The next getMyProfile call with no profile loaded starts
   * the network load for this id.
   */
  public void setMyUserId(long myUserId) {
    mMyUserId = myUserId;
  }

  /**
   * Returns whatever is cached right now, possibly null. When nothing is cached and an id is
   * known, it queues a network load, and the result reaches callers later through the my-profile
   * listeners. Each call made while the load is still pending queues another load.
   */
  public UserProfile getMyProfile() {
    if (PatchProxy.isSupport(
        new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1576, new Class[0],
        UserProfile.class)) {
      return (UserProfile) PatchProxy.accessDispatch(
          new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1576, new Class[0],
          UserProfile.class);
    }
    if (mMyProfile == null && mMyUserId > 0) {
      Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_LOAD_MY_PROFILE_FROM_NETWORK);
      mRepoHandler.sendMessage(message);
    }
    return mMyProfile;
  }

  public void clearMyProfile() {
    if (PatchProxy.isSupport(
        new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1577, new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1577, new Class[0],
          void.class);
      return;
    }
    // The message carries no obj, so my-profile listeners receive onProfileUpdated(null).
    Message message = mNotifyHandler.obtainMessage(NotifyHandler.MSG_NOTIFY_MY_PROFILE_CHANGED);
    mNotifyHandler.sendMessage(message);
    // Deletes the stored copy on the repo thread. The cached entry in mUserProfiles is left in
    // place.
    Message clearMessage = mRepoHandler.obtainMessage(RepoHandler.MSG_CONTENT_CLEAR_MY_PROFILE);
    mRepoHandler.sendMessage(clearMessage);
    mMyProfile = null;
    mMyUserId = 0;
    Logger.i(TAG, "clear myself");
  }

  /**
   * Fetches a profile on the calling thread. With no network it returns a failure whose extras
   * bundle has error_code 1, and in that case nothing is cached.
   */
  public Response<UserProfile> fetchUserProfile(long userId) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId)}, this, ProfileRepoManager.changeQuickRedirect, false, 1578,
        new Class[]{long.class}, Response.class)) {
      return (Response) PatchProxy.accessDispatch(
          new Object[]{new Long(userId)}, this, ProfileRepoManager.changeQuickRedirect, false,
          1578, new Class[]{long.class}, Response.class);
    }
    Response<UserProfile> response;
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      response = new Response<>(
          false, mContext.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    } else {
      response = ProfileApi.getInstance().getUserProfile(mContext, userId);
    }
    if (response.isSuccess()) {
      // Replaces the in-memory own profile only when one is already loaded with the same id. A
      // first load must assign mMyProfile itself, as loadMyProfileFromNetwork does.
      if (mMyProfile != null && mMyProfile.getUserId() == userId) {
        mMyProfile = response.getData();
      }
      // Because this is posted, the cache write and notification happen later on the repo thread.
      // An id matching mMyProfile notifies the my-profile listeners; otherwise the user-profile
      // listeners are notified only if an older entry was cached.
      postCacheUserProfile(response.getData());
    }
    Logger.i(TAG, "get user ".concat(String.valueOf(userId)) + " " + response.isSuccess());
    return response;
  }

  /**
   * Sends only the fields that differ from the cached own profile. For example, if only the
   * description changed, params holds the single pair description. If nothing differs, modifyUser
   * still runs with an empty list. It fails early with "user is null" when either profile is
   * missing.
   */
  public Response<UserProfile> modifyMyProfile(UserProfile profile) {
    if (PatchProxy.isSupport(
        new Object[]{profile}, this, ProfileRepoManager.changeQuickRedirect, false, 1579,
        new Class[]{UserProfile.class}, Response.class)) {
      return (Response) PatchProxy.accessDispatch(
          new Object[]{profile}, this, ProfileRepoManager.changeQuickRedirect, false, 1579,
          new Class[]{UserProfile.class}, Response.class);
    }
    if (profile == null || mMyProfile == null) {
      return new Response<>(false, "user is null", null);
    }
    Response<UserProfile> response;
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      response = new Response<>(
          false, mContext.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    } else {
      List<NameValuePair> params = new ArrayList<>();
      if (!TextUtils.equals(profile.getScreenName(), mMyProfile.getScreenName())) {
        params.add(new NameValuePair("name", profile.getScreenName()));
      }
      if (!TextUtils.equals(profile.getDescription(), mMyProfile.getDescription())) {
        params.add(new NameValuePair("description", profile.getDescription()));
      }
      if (profile.getGender() != mMyProfile.getGender()) {
        params.add(new NameValuePair("gender", Integer.toString(profile.getGender())));
      }
      // getAvatar and getBackgroundImage are dereferenced directly, so both must be non-null on
      // the passed profile. Equality uses their equals methods, and only mUri is sent.
      if (!profile.getAvatar().equals(mMyProfile.getAvatar())) {
        params.add(new NameValuePair("avatar_uri", profile.getAvatar().mUri));
      }
      if (!profile.getBackgroundImage().equals(mMyProfile.getBackgroundImage())) {
        params.add(new NameValuePair("back_ground_uri", profile.getBackgroundImage().mUri));
      }
      response = ProfileApi.getInstance().modifyUser(mContext, params);
      if (response.isSuccess()) {
        // The server's returned profile becomes the own profile, not the argument passed in, so
        // fields the server set win over local edits.
        mMyProfile = response.getData();
        postCacheUserProfile(mMyProfile);
        // The save reads mMyProfile when the message runs on the repo thread, so it stores
        // whatever value is current at that moment.
        Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_CACHE_MY_PROFILE);
        mRepoHandler.sendMessage(message);
        // Refreshes the own lightweight record only if one is already cached. The copy gets the
        // new name and avatar with following cleared, and cacheSimpleUser notifies listeners if it
        // differs from the old record.
        User oldUser = mSimpleUsers.get(mMyProfile.getUserId());
        if (oldUser != null) {
          User.UserBuilder builder = new User.UserBuilder(oldUser);
          builder.setFollowing(false);
          builder.setScreenName(mMyProfile.getScreenName());
          builder.setAvatar(mMyProfile.getAvatar());
          postCacheSimpleUser(builder.build());
        }
      }
      Logger.i(TAG, "modify my profile ".concat(String.valueOf(response.isSuccess())));
    }
    return response;
  }

  /**
   * Validation runs in order: network first, then the user id. A negative id fails with
   * invalid_user_id, while 0 reaches the API.
   */
  public Response<Object> followUser(long userId, boolean follow) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Byte(follow ? (byte) 1 : (byte) 0)}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1580, new Class[]{long.class, boolean.class},
        Response.class)) {
      return (Response) PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Byte(follow ? (byte) 1 : (byte) 0)}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1580,
          new Class[]{long.class, boolean.class}, Response.class);
    }
    Response<Object> response;
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      response = new Response<>(
          false, mContext.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    } else if (userId < 0) {
      response = new Response<>(false, mContext.getString(R.string.invalid_user_id), null);
    } else {
      response = ProfileApi.getInstance().followUser(mContext, userId, follow);
      if (response.isSuccess()) {
        // Only users whose profile is already cached get an updated copy. For example, with follow
        // true and a cached follower count of 10, the posted copy has 11.
        UserProfile userProfile = mUserProfiles.get(userId);
        if (userProfile != null) {
          UserProfile.UserProfileBuilder profileBuilder =
              new UserProfile.UserProfileBuilder(userProfile);
          // The following flag is flipped from the cached value instead of being set from follow,
          // so it comes out right only if the cached flag matched the state before the call.
          profileBuilder.setFollowing(!userProfile.isFollowing());
          if (follow) {
            profileBuilder.setFollowersCount(userProfile.getFollowersCount() + 1);
          } else {
            profileBuilder.setFollowersCount(userProfile.getFollowersCount() - 1);
          }
          postCacheUserProfile(profileBuilder.build());
        }
        User simpleUser = mSimpleUsers.get(userId);
        if (simpleUser != null) {
          User.UserBuilder userBuilder = new User.UserBuilder(simpleUser);
          // The cached lightweight record is flipped the same way. cacheSimpleUser then sees a
          // record that differs and notifies listeners.
          userBuilder.setFollowing(!simpleUser.isFollowing());
          postCacheSimpleUser(userBuilder.build());
        }
        // Expects mMyProfile to be loaded. The own followings count moves by one in the same
        // direction; for example, unfollowing with 3 followings gives 2. The result is then cached
        // and saved.
        UserProfile.UserProfileBuilder profileBuilder =
            new UserProfile.UserProfileBuilder(mMyProfile);
        if (follow) {
          profileBuilder.setFollowingsCount(mMyProfile.getFollowingsCount() + 1);
        } else {
          profileBuilder.setFollowingsCount(mMyProfile.getFollowingsCount() - 1);
        }
        mMyProfile = profileBuilder.build();
        postCacheUserProfile(mMyProfile);
        Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_CACHE_MY_PROFILE);
        mRepoHandler.sendMessage(message);
      }
      Logger.i(TAG, "follow user ".concat(String.valueOf(userId)) + " " + response.isSuccess());
    }
    return response;
  }

  /**
   * Get following list of current user
   *
   * @param userId current user
   * @param userKey the one who asks for this list
   * @param refresh whether refresh list
   */
  public Response<List<User>> getFollowingList(long userId, int userKey, boolean refresh) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
        this, ProfileRepoManager.changeQuickRedirect, false, 1581,
        new Class[]{long.class, int.class, boolean.class},
        Response.class)) {
      return (Response) PatchProxy.accessDispatch(
          new Object[]{
              new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
          this, ProfileRepoManager.changeQuickRedirect, false, 1581,
          new Class[]{long.class, int.class, boolean.class}, Response.class);
    }
    // The result keeps the success flag and message from the API response but not its extras
    // bundle, and carries only the item list.
    Response<List<User>> result;
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      result = new Response<>(
          false, mContext.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    } else if (userId < 0) {
      result = new Response<>(false, mContext.getString(R.string.invalid_user_id), null);
    } else {
      if (refresh) {
        // A refresh drops this caller's received users, cursor and has-more flag, so the request
        // starts again from cursor 0.
        clearFollowingCache(userId, userKey);
      }
      long cursor = getFollowingCursor(userId, userKey, refresh);
      // The false argument picks the following list; getFollowerList passes true for followers.
      Response<com.ss.android.girls.module.profile.model.UserProfile> response =
          ProfileApi.getInstance().getFollowList(mContext, userId, false, cursor);
      Logger.i(TAG, "get following list for user ".concat(String.valueOf(userId)));
      if (response.isSuccess()) {
        // Caching removes users this caller already received from the response's own item list.
        // Because that same list is returned below, the caller sees only new users. For example,
        // if page one gave ids 5 and 7 and page two returns 7 and 9, the caller gets [9].
        cacheFollowingList(userId, userKey, response.getData());
      }
      result = response.getData() != null ? new Response<>(
          response.isSuccess(), response.getMessage(), response.getData().getItems()) :
          new Response<>(response.isSuccess(), response.getMessage(), null);
    }
    return result;
  }

  /**
   * Gives 0 when refreshing or when no cursor is stored for this user and key, otherwise the
   * cursor saved after the last successful page.
   */
  private long getFollowingCursor(long userId, int userKey, boolean refresh) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
        this, ProfileRepoManager.changeQuickRedirect, false, 1582,
        new Class[]{long.class, int.class, boolean.class},
        long.class)) {
      return ((Long) PatchProxy.accessDispatch(
          new Object[]{
              new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
          this, ProfileRepoManager.changeQuickRedirect, false, 1582,
          new Class[]{long.class, int.class, boolean.class}, long.class)).longValue();
    }
    long cursor = 0;
    if (!refresh) {
      SparseLongArray cursors = mFollowingCursors.get(userId);
      if (cursors != null) {
        cursor = cursors.get(userKey, 0L);
      }
    }
    return cursor;
  }

  /**
   * Merges one page into the per-caller set and records its paging state. A user id of 0 passes
   * the check in getFollowingList but is neither cached nor given a cursor here, so every page for
   * it uses cursor 0.
   */
  private void cacheFollowingList(
      long userId, int userKey, com.ss.android.girls.module.profile.model.UserProfile userProfile) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1583,
        new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1583,
          new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
          void.class);
      return;
    }
    if (userId > 0 && userProfile != null) {
      SparseArray<LongSparseArray<User>> cache = mFollowingCache.get(userId);
      LongSparseArray<User> followingList;
      // The nested maps are created on demand: the per-user map, then the per-key map for each
      // caller key.
      if (cache == null) {
        cache = new SparseArray<>();
        followingList = new LongSparseArray<>();
        cache.put(userKey, followingList);
        mFollowingCache.put(userId, cache);
      } else {
        followingList = cache.get(userKey);
        if (followingList == null) {
          followingList = new LongSparseArray<>();
          cache.put(userKey, followingList);
        }
      }
      List<User> data = userProfile.getItems();
      if (!CollectionUtils.isEmpty(data)) {
        Logger.i(TAG, "user "
                          + String.valueOf(userId)
                          + " following list data size is "
                          + data.size());
        Iterator<User> iterator = data.iterator();
        while (iterator.hasNext()) {
          User user = iterator.next();
          // Deduplication uses the listed user id. The first copy received is kept, and later
          // copies are dropped from both the cache and the returned page.
          User cached = followingList.get(user.getUserId());
          if (cached != null) {
            iterator.remove();
          } else {
            followingList.put(user.getUserId(), user);
          }
        }
      }
      // Paging state is saved for any non-null page, including one with no items.
      cacheFollowingPageState(userId, userKey, userProfile);
    } else {
      Logger.i(TAG, "user "
                        + String.valueOf(userId)
                        + " following list data size is 0");
    }
  }

  private void cacheFollowingPageState(
      long userId, int userKey, com.ss.android.girls.module.profile.model.UserProfile userProfile) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1584,
        new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1584,
          new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
          void.class);
      return;
    }
    Logger.i(TAG, "cache user following list response for user ".concat(String.valueOf(userId)));
    // The next cursor is taken from the page object's getUserId value, and the has-more flag below
    // from its isLoggedIn value. Both overwrite this caller key's previous entries.
    long cursor = userProfile.getUserId();
    SparseLongArray cursors = mFollowingCursors.get(userId);
    if (cursors == null) {
      cursors = new SparseLongArray();
      cursors.put(userKey, cursor);
      mFollowingCursors.put(userId, cursors);
    } else {
      cursors.put(userKey, cursor);
    }
    Logger.i(TAG, "user "
                      + String.valueOf(userId)
                      + " key "
                      + userKey
                      + " following list cursor is "
                      + cursor);
    boolean hasMore = userProfile.isLoggedIn();
    SparseBooleanArray bArray = mFollowingHasMore.get(userId);
    if (bArray == null) {
      bArray = new SparseBooleanArray();
      bArray.put(userKey, hasMore);
      mFollowingHasMore.put(userId, bArray);
    } else {
      bArray.put(userKey, hasMore);
    }
    Logger.i(TAG, "user "
                      + String.valueOf(userId)
                      + " key "
                      + userKey
                      + " following list has more is "
                      + hasMore);
  }

  /**
   * Get follower list of current user
   *
   * @param userId current user
   * @param userKey the one who asks for this list
   * @param refresh whether refresh list
   */
  public Response<List<User>> getFollowerList(long userId, int userKey, boolean refresh) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
        this, ProfileRepoManager.changeQuickRedirect, false, 1585,
        new Class[]{long.class, int.class, boolean.class},
        Response.class)) {
      return (Response) PatchProxy.accessDispatch(
          new Object[]{
              new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
          this, ProfileRepoManager.changeQuickRedirect, false, 1585,
          new Class[]{long.class, int.class, boolean.class}, Response.class);
    }
    Response<List<User>> result;
    if (!NetworkUtils.isNetworkAvailable(mContext)) {
      result = new Response<>(
          false, mContext.getString(R.string.network_unavailable), null,
          BundleUtils.createBundle("error_code", 1));
    } else if (userId < 0) {
      result = new Response<>(false, mContext.getString(R.string.invalid_user_id), null);
    } else {
      if (refresh) {
        clearFollowerCache(userId, userKey);
      }
      long cursor = getFollowerCursor(userId, userKey, refresh);
      Response<com.ss.android.girls.module.profile.model.UserProfile> response =
          ProfileApi.getInstance().getFollowList(mContext, userId, true, cursor);
      Logger.i(TAG, "get follower list for user ".concat(String.valueOf(userId)));
      if (response.isSuccess()) {
        cacheFollowerList(userId, userKey, response.getData());
      }
      result = response.getData() != null ? new Response<>(
          response.isSuccess(), response.getMessage(), response.getData().getItems()) :
          new Response<>(response.isSuccess(), response.getMessage(), null);
    }
    return result;
  }

  /**
   * Gives 0 on refresh or when no follower cursor is stored for this user and key.
   */
  private long getFollowerCursor(long userId, int userKey, boolean refresh) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
        this, ProfileRepoManager.changeQuickRedirect, false, 1586,
        new Class[]{long.class, int.class, boolean.class},
        long.class)) {
      return ((Long) PatchProxy.accessDispatch(
          new Object[]{
              new Long(userId), new Integer(userKey), new Byte(refresh ? (byte) 1 : (byte) 0)},
          this, ProfileRepoManager.changeQuickRedirect, false, 1586,
          new Class[]{long.class, int.class, boolean.class}, long.class)).longValue();
    }
    long cursor = 0;
    if (!refresh) {
      SparseLongArray cursors = mFollowerCursors.get(userId);
      if (cursors != null) {
        cursor = cursors.get(userKey, 0L);
      }
    }
    return cursor;
  }

  /**
   * Mirrors cacheFollowingList for followers. Duplicates already received by this caller key are
   * dropped from both the cache and the returned page, and a user id of 0 is not cached.
   */
  private void cacheFollowerList(
      long userId, int userKey, com.ss.android.girls.module.profile.model.UserProfile userProfile) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1587,
        new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1587,
          new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
          void.class);
      return;
    }
    if (userId > 0 && userProfile != null) {
      SparseArray<LongSparseArray<User>> cache = mFollowerCache.get(userId);
      LongSparseArray<User> followerList;
      if (cache == null) {
        cache = new SparseArray<>();
        followerList = new LongSparseArray<>();
        cache.put(userKey, followerList);
        mFollowerCache.put(userId, cache);
      } else {
        followerList = cache.get(userKey);
        if (followerList == null) {
          followerList = new LongSparseArray<>();
          cache.put(userKey, followerList);
        }
      }
      List<User> data = userProfile.getItems();
      if (!CollectionUtils.isEmpty(data)) {
        Logger.i(TAG, "user "
                          + String.valueOf(userId)
                          + " following list data size is "
                          + data.size());
        Iterator<User> iterator = data.iterator();
        while (iterator.hasNext()) {
          User user = iterator.next();
          // A follower whose id is already in this caller key's set is removed, so the same person
          // is never delivered twice between refreshes.
          User cached = followerList.get(user.getUserId());
          if (cached != null) {
            iterator.remove();
          } else {
            followerList.put(user.getUserId(), user);
          }
        }
      }
      cacheFollowerPageState(userId, userKey, userProfile);
    } else {
      Logger.i(TAG, "user ".concat(String.valueOf(userId)) + " follower list data size is 0");
    }
  }

  /**
   * Mirrors cacheFollowingPageState. The page's getUserId becomes the next follower cursor and its
   * isLoggedIn becomes the has-more flag for this caller key.
   */
  private void cacheFollowerPageState(
      long userId, int userKey, com.ss.android.girls.module.profile.model.UserProfile userProfile) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1588,
        new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Integer(userKey), userProfile}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1588,
          new Class[]{long.class, int.class, com.ss.android.girls.module.profile.model.UserProfile.class},
          void.class);
      return;
    }
    Logger.i(TAG, "cache user follower list response for user ".concat(String.valueOf(userId)));
    long cursor = userProfile.getUserId();
    SparseLongArray cursors = mFollowerCursors.get(userId);
    if (cursors == null) {
      cursors = new SparseLongArray();
      cursors.put(userKey, cursor);
      mFollowerCursors.put(userId, cursors);
    } else {
      cursors.put(userKey, cursor);
    }
    Logger.i(TAG, "user "
                      + String.valueOf(userId)
                      + " key "
                      + userKey
                      + " follower list cursor is "
                      + cursor);
    boolean hasMore = userProfile.isLoggedIn();
    SparseBooleanArray bArray = mFollowerHasMore.get(userId);
    if (bArray == null) {
      bArray = new SparseBooleanArray();
      bArray.put(userKey, hasMore);
      mFollowerHasMore.put(userId, bArray);
    } else {
      bArray.put(userKey, hasMore);
    }
    Logger.i(TAG, "user " + String.valueOf(userId) + " key "
                    + userKey
                    + " follower list has more is "
                    + hasMore);
  }

  /**
   * Runs on the repo thread. Unlike getMyProfile, which needs an id above 0, it only needs a
   * non-zero id.
   */
  private void loadMyProfileFromNetwork() {
    if (PatchProxy.isSupport(
        new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1589, new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1589, new Class[0],
          void.class);
      return;
    }
    Logger.e(TAG, "load my profile from network");
    if (mMyUserId != 0) {
      // fetchUserProfile also posts its own cache message. That message runs after this method
      // finishes, so the profile is cached twice.
      Response<UserProfile> response = fetchUserProfile(mMyUserId);
      if (response.isSuccess()) {
        // Assigned here because fetchUserProfile replaces mMyProfile only when one was already
        // loaded. Setting it before cacheUserProfile makes the ids match, so the my-profile
        // listeners are notified.
        mMyProfile = response.getData();
        Logger.e(TAG, "load my profile from network success");
        cacheUserProfile(mMyProfile);
        Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_CACHE_MY_PROFILE);
        mRepoHandler.sendMessage(message);
      }
    }
  }

  /**
   * Runs on the repo thread when init queues it. A stored profile becomes the own profile and is
   * cached, which notifies the my-profile listeners. A miss falls back to the network only if an
   * id above 0 is already known.
   */
  private void loadMyProfileFromLocal() {
    if (PatchProxy.isSupport(
        new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1590, new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[0], this, ProfileRepoManager.changeQuickRedirect, false, 1590, new Class[0],
          void.class);
      return;
    }
    Logger.e(TAG, "load my profile from local");
    Response<UserProfile> response = ProfileCache.getInstance().loadProfile(mContext);
    if (response.isSuccess()) {
      mMyProfile = response.getData();
      cacheUserProfile(mMyProfile);
      Logger.e(TAG, "load my profile from local success");
    } else {
      // local cache not found, load from network
      // if login has not been finished, ignore
      if (mMyUserId > 0) {
        Message message = mRepoHandler.obtainMessage(RepoHandler.MSG_LOAD_MY_PROFILE_FROM_NETWORK);
        mRepoHandler.sendMessage(message);
      }
    }
  }

  /**
   * Must run on the repo thread, which owns mUserProfiles. The own profile always notifies the
   * my-profile listeners. Any other user notifies that user's listeners only when an older entry
   * exists, so the first time a profile is cached nobody is notified.
   */
  private void cacheUserProfile(UserProfile profile) {
    if (PatchProxy.isSupport(
        new Object[]{profile}, this, ProfileRepoManager.changeQuickRedirect, false, 1591,
        new Class[]{UserProfile.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{profile}, this, ProfileRepoManager.changeQuickRedirect, false, 1591,
          new Class[]{UserProfile.class}, void.class);
      return;
    }
    if (profile != null) {
      Logger.i(TAG, "cache user ".concat(String.valueOf(profile.getUserId())));
      if (mMyProfile != null && mMyProfile.getUserId() == profile.getUserId()) {
        Message message = mNotifyHandler.obtainMessage(NotifyHandler.MSG_NOTIFY_MY_PROFILE_CHANGED);
        message.obj = profile;
        mNotifyHandler.sendMessage(message);
      } else {
        UserProfile oldProfile = mUserProfiles.get(profile.getUserId());
        if (oldProfile != null) {
          Message message =
              mNotifyHandler.obtainMessage(NotifyHandler.MSG_NOTIFY_USER_PROFILE_CHANGED);
          message.obj = profile;
          mNotifyHandler.sendMessage(message);
        }
      }
      // The store comes after the checks, so the old-entry check above still sees the previous
      // value.
      mUserProfiles.put(profile.getUserId(), profile);
    }
  }

  /**
   * Runs on the repo thread. Listeners hear about a record only when an older record exists and
   * equals reports a difference, so a first store is silent.
   */
  private void cacheSimpleUser(User simpleUser) {
    if (PatchProxy.isSupport(
        new Object[]{simpleUser}, this, ProfileRepoManager.changeQuickRedirect, false, 1592,
        new Class[]{User.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{simpleUser}, this, ProfileRepoManager.changeQuickRedirect, false, 1592,
          new Class[]{User.class}, void.class);
      return;
    }
    if (simpleUser != null) {
      Logger.i(TAG, "cache simple user ".concat(String.valueOf(simpleUser.getUserId())));
      // When no simple-user listener list exists for any user, the record is not stored at all,
      // and later changes to it are compared against nothing.
      if (mSimpleUserListeners == null || mSimpleUserListeners.size() == 0) {
        // no listeners, no need to cache
        return;
      }
      User oldUser = mSimpleUsers.get(simpleUser.getUserId());
      if (oldUser != null && !simpleUser.equals(oldUser)) {
        // following state changed
        Logger.i(TAG, "simple user "
                          + String.valueOf(simpleUser.getUserId())
                          + " following state changed");
        Message message =
            mNotifyHandler.obtainMessage(NotifyHandler.MSG_NOTIFY_SIMPLE_USER_CHANGED);
        message.obj = simpleUser;
        mNotifyHandler.sendMessage(message);
      }
      mSimpleUsers.put(simpleUser.getUserId(), simpleUser);
    }
  }

  /**
   * Runs on the NotifyHandler thread. It calls each listener registered for the profile's user id,
   * in the order they were added.
   */
  private void notifyUserProfileChanged(Message message) {
    if (PatchProxy.isSupport(
        new Object[]{message}, this, ProfileRepoManager.changeQuickRedirect, false, 1593,
        new Class[]{Message.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{message}, this, ProfileRepoManager.changeQuickRedirect, false, 1593,
          new Class[]{Message.class}, void.class);
      return;
    }
    UserProfile profile = (UserProfile) message.obj;
    if (profile != null && mUserProfileListeners != null) {
      List<ProfileUpdateListener> listeners = mUserProfileListeners.get(profile.getUserId());
      if (!CollectionUtils.isEmpty(listeners)) {
        Logger.i(TAG, "notify user ".concat(String.valueOf(profile.getUserId())) + " profile change");
        for (ProfileUpdateListener listener : listeners) {
          listener.onProfileUpdated(profile);
        }
      }
    }
  }

  /**
   * Runs on the NotifyHandler thread and passes message.obj through unchanged, which is null when
   * the message came from clearMyProfile.
   */
  private void notifyMyProfileChanged(Message message) {
    if (PatchProxy.isSupport(
        new Object[]{message}, this, ProfileRepoManager.changeQuickRedirect, false, 1594,
        new Class[]{Message.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{message}, this, ProfileRepoManager.changeQuickRedirect, false, 1594,
          new Class[]{Message.class}, void.class);
      return;
    }
    UserProfile profile = (UserProfile) message.obj;
    if (!CollectionUtils.isEmpty(mMyProfileListeners)) {
      Logger.i(TAG, "notify my profile change");
      for (ProfileUpdateListener listener : mMyProfileListeners) {
        listener.onProfileUpdated(profile);
      }
    }
  }

  /**
   * Runs on the NotifyHandler thread and delivers the changed record through onProfileLoaded to
   * each listener for that user id.
   */
  private void notifySimpleUserChanged(Message message) {
    if (PatchProxy.isSupport(
        new Object[]{message}, this, ProfileRepoManager.changeQuickRedirect, false, 1595,
        new Class[]{Message.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{message}, this, ProfileRepoManager.changeQuickRedirect, false, 1595,
          new Class[]{Message.class}, void.class);
      return;
    }
    User simpleUser = (User) message.obj;
    if (simpleUser != null && mSimpleUserListeners != null) {
      List<ProfileLoadListener> listeners =
          mSimpleUserListeners.get(simpleUser.getUserId());
      if (!CollectionUtils.isEmpty(listeners)) {
        Logger.i(TAG, "notify simple user "
                          + String.valueOf(simpleUser.getUserId())
                          + " changed");
        for (ProfileLoadListener listener : listeners) {
          Logger.i(TAG, "call onSimpleUserChange");
          listener.onProfileLoaded(simpleUser);
        }
      }
    }
  }

  /**
   * Drops only this caller key's follower users, has-more flag and cursor, so other callers paging
   * the same user keep their state. A user id of 0 or below is ignored.
   */
  public void clearFollowerCache(long userId, int userKey) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey)}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1596, new Class[]{long.class, int.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Integer(userKey)}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1596, new Class[]{long.class, int.class},
          void.class);
      return;
    }
    if (userId > 0) {
      Logger.i(TAG, "clear follower list cache for user "
                        + String.valueOf(userId)
                        + " and user key is "
                        + userKey);
      SparseArray<LongSparseArray<User>> followers = mFollowerCache.get(userId);
      if (followers != null) {
        followers.remove(userKey);
      }
      SparseBooleanArray bArray = mFollowerHasMore.get(userId);
      if (bArray != null) {
        bArray.delete(userKey);
      }
      SparseLongArray cursors = mFollowerCursors.get(userId);
      if (cursors != null) {
        cursors.delete(userKey);
      }
    }
  }

  /**
   * Same as clearFollowerCache for the following list. getFollowingList calls it on refresh before
   * reading the cursor.
   */
  public void clearFollowingCache(long userId, int userKey) {
    if (PatchProxy.isSupport(
        new Object[]{new Long(userId), new Integer(userKey)}, this,
        ProfileRepoManager.changeQuickRedirect, false, 1597, new Class[]{long.class, int.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{new Long(userId), new Integer(userKey)}, this,
          ProfileRepoManager.changeQuickRedirect, false, 1597, new Class[]{long.class, int.class},
          void.class);
      return;
    }
    if (userId > 0) {
      Logger.i(TAG, "clear following list cache for user "
                        + String.valueOf(userId)
                        + " and user key is "
                        + userKey);
      SparseArray<LongSparseArray<User>> cache = mFollowingCache.get(userId);
      if (cache != null) {
        cache.remove(userKey);
      }
      SparseBooleanArray bArray = mFollowingHasMore.get(userId);
      if (bArray != null) {
        bArray.delete(userKey);
      }
      SparseLongArray cursors = mFollowingCursors.get(userId);
      if (cursors != null) {
        cursors.delete(userKey);
      }
    }
  }

  /**
   * Carries a key from createUserKey as a ProfileBase, and its getItemCount returns that key.
   */
  private static class IntUserKey extends ProfileBase {

    private int key;

    IntUserKey(int key) {
      this.key = key;
    }

    @Override
    public int getItemCount() {
      return key;
    }
  }

  /**
   * The no-argument constructor binds to the constructing thread's Looper. Its what codes, 100 to
   * 102, are handled only by this handler.
   */
  private class NotifyHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final int MSG_NOTIFY_USER_PROFILE_CHANGED = 100;
    static final int MSG_NOTIFY_MY_PROFILE_CHANGED = 101;
    static final int MSG_NOTIFY_SIMPLE_USER_CHANGED = 102;

    NotifyHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.isSupport(
          new Object[]{msg}, this, ProfileRepoManager.NotifyHandler.changeQuickRedirect, false, 1563,
          new Class[]{Message.class}, void.class)) {
        PatchProxy.accessDispatch(
            new Object[]{msg}, this, ProfileRepoManager.NotifyHandler.changeQuickRedirect, false,
            1563, new Class[]{Message.class}, void.class);
        return;
      }
      switch (msg.what) {
        case MSG_NOTIFY_USER_PROFILE_CHANGED: {
          notifyUserProfileChanged(msg);
          break;
        }
        case MSG_NOTIFY_MY_PROFILE_CHANGED: {
          notifyMyProfileChanged(msg);
          break;
        }
        case MSG_NOTIFY_SIMPLE_USER_CHANGED: {
          notifySimpleUserChanged(msg);
          break;
        }
        default:
          break;
      }
    }
  }


  /**
   * Every cache write, own-profile load and disk save or delete runs on this one thread, in the
   * order posted. Work posted from a single caller therefore happens in the order it was sent.
   */
  private class RepoHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final int MSG_CACHE_USER_PROFILE = 0;
    static final int MSG_CACHE_SIMPLE_USER = 1;
    static final int MSG_LOAD_MY_PROFILE_FROM_NETWORK = 2;
    static final int MSG_LOAD_MY_PROFILE_FROM_LOCAL = 3;
    static final int MSG_CACHE_MY_PROFILE = 4;
    static final int MSG_CONTENT_CLEAR_MY_PROFILE = 5;

    RepoHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.isSupport(
          new Object[]{msg}, this, ProfileRepoManager.RepoHandler.changeQuickRedirect, false, 1562,
          new Class[]{Message.class}, void.class)) {
        PatchProxy.accessDispatch(
            new Object[]{msg}, this, ProfileRepoManager.RepoHandler.changeQuickRedirect, false,
            1562, new Class[]{Message.class}, void.class);
        return;
      }
      switch (msg.what) {
        case MSG_CACHE_USER_PROFILE: {
          UserProfile userProfile = (UserProfile) msg.obj;
          cacheUserProfile(userProfile);
          break;
        }
        case MSG_CACHE_SIMPLE_USER: {
          User simpleUser = (User) msg.obj;
          cacheSimpleUser(simpleUser);
          break;
        }
        case MSG_LOAD_MY_PROFILE_FROM_NETWORK: {
          loadMyProfileFromNetwork();
          break;
        }
        case MSG_LOAD_MY_PROFILE_FROM_LOCAL: {
          loadMyProfileFromLocal();
          break;
        }
        case MSG_CACHE_MY_PROFILE: {
          Logger.e(TAG, "save my profile to local");
          // Saves mMyProfile as it is when this message runs, which can be newer than when the
          // save was posted.
          ProfileCache.getInstance().saveProfile(mContext, mMyProfile);
          break;
        }
        case MSG_CONTENT_CLEAR_MY_PROFILE: {
          Logger.e(TAG, "delete my profile in local");
          // Deletes only the stored copy. The in-memory fields are reset by clearMyProfile itself
          // on the caller's thread.
          ProfileCache.getInstance().clearProfile(mContext);
          break;
        }
        default:
          break;
      }
    }
  }
}
