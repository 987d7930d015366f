/*
 * Drives a FollowView. The list loads, follow and unfollow each wrap a Callable task and submit it
 * with a code from 1 to 4. The tasks read profileService, targetId, session and mode from this
 * presenter, and onMessage uses the code to route each result to one FollowView callback. Follow
 * and unfollow pass a row position through the task so the result names the row. The profile
 * methods add or remove one listener per user id on the same repo, and detachView asks that repo
 * to prefetch once the view is detached.
 */
package com.ss.android.girls.main.follow;

import android.app.Activity;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.listener.ProfileLoadListener;
import com.ss.android.girls.mi.profile.model.ProfileBase;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.utils.SourceNameUtils;

import java.util.List;

public class FollowPresenter extends BasePresenter<FollowView>{
    // Set by Robust when a hot patch replaces methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetched once per presenter. All list loads, follow actions and the release in detachView go
     * through this instance.
     */
    ProfileRepo profileService = PluginManager.getInstance().getService(ProfileRepo.class);

    ProfileBase session;

    /**
     * Only 1 and 2 are handled: mode 2 gives type argument 1 and mode 1 gives 2. Any other value
     * makes both list loads reach the view as null and makes detachView prefetch nothing.
     */
    int mode;
    /**
     * User id whose posts the list tasks fetch and detachView prefetches. It is set once from the
     * constructor's userId.
     */
    long targetId;

    /**
     * Field initializers run before this body, so profileService has already been looked up when
     * getTab is called.
     */
    public FollowPresenter(int mode, long userId) {
        this.mode = mode;
        this.targetId = userId;
        // Read once here. The same session object goes to every fetch and to prefetchPosts.
        session = profileService.getTab();
    }

    public void loadFollowList() {
        // Each method here opens with the same Robust guard: if a patch is installed for the
        // method, the call goes to the patch and the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], void.class);
            return;
        }
        // The second argument is the value onMessage switches on, so 1 must stay paired with
        // the follow-list case there.
        submitForResult(new FollowListTask(this), 1);
    }

    public void loadFanList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], void.class);
            return;
        }
        // Code 2 routes the result to onFanListLoaded in onMessage.
        submitForResult(new FanListTask(this), 2);
    }

    public void follow(long userId, int position) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(position)}, this, changeQuickRedirect, false, 825,
                new Class[]{long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(position)}, this, changeQuickRedirect, false, 825,
                    new Class[]{long.class, int.class}, void.class);
            return;
        }
        // The position becomes the task's third constructor argument and comes back as response
        // data, which onMessage passes to onFollowResult.
        submitForResult(new FollowUserTask(this, userId, position), 3);
    }

    public void unfollow(long userId, int position) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Integer(position)}, this, changeQuickRedirect, false, 826,
                new Class[]{long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Integer(position)}, this, changeQuickRedirect, false, 826,
                    new Class[]{long.class, int.class}, void.class);
            return;
        }
        // Works like follow, but code 4 sends the result to onUnfollowResult.
        submitForResult(new UnfollowUserTask(this, userId, position), 4);
    }

    public void loadProfiles(List<Long> users, ProfileLoadListener callback) {
        if (PatchProxy.isSupport(new Object[]{users, callback}, this, changeQuickRedirect, false, 827,
                new Class[]{List.class, ProfileLoadListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{users, callback}, this, changeQuickRedirect, false, 827,
                    new Class[]{List.class, ProfileLoadListener.class}, void.class);
            return;
        }
        // A null list is ignored, and an empty list registers nothing.
        if (users == null) {
            return;
        }
        for (long userId : users) {
            // Registers the same callback for every id, and calls registerCallback again for any
            // id that repeats in the list.
            profileService.registerCallback(userId, callback);
        }
    }

    public void reloadProfiles(List<Long> users, ProfileLoadListener callback) {
        if (PatchProxy.isSupport(new Object[]{users, callback}, this, changeQuickRedirect, false, 828,
                new Class[]{List.class, ProfileLoadListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{users, callback}, this, changeQuickRedirect, false, 828,
                    new Class[]{List.class, ProfileLoadListener.class}, void.class);
            return;
        }
        // Same null handling as loadProfiles, but each id's callback is unregistered from the repo
        // instead of registered.
        if (users == null) {
            return;
        }
        for (long userId : users) {
            profileService.unregisterCallback(userId, callback);
        }
    }

    public boolean hasCurrentUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 829, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 829, new Class[0], boolean.class);
        }
        // True whenever the repo currently returns a profile. The answer is not cached.
        return profileService.getProfile()!= null;
    }

    public void showLogin(Activity activity, int position) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(position)}, this, changeQuickRedirect, false, 830,
                new Class[]{Activity.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(position)}, this, changeQuickRedirect, false, 830,
                    new Class[]{Activity.class, int.class}, void.class);
            return;
        }
        // The login service is looked up on each call, not kept in a field.
        LoginService loginService = PluginManager.getInstance().getService(LoginService.class);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setToken("list");
        // Only the nickname depends on the row position. The other two fields are fixed strings.
        loginInfo.setNickname(SourceNameUtils.getSourceName(position));
        loginInfo.setPlatform("click_follow");
        loginService.startLogin(activity, loginInfo);
    }

    @Override
    public void onMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 831, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 831, new Class[]{Message.class},
                    void.class);
            return;
        }
        // message.what holds the code given to submitForResult: 1 follow list, 2 fan list, 3
        // follow, 4 unfollow. Any other code is ignored.
        switch (message.what) {
            case 1:
                // A null object, a non-Response or an unsuccessful Response all become a null
                // list, so the view handles failure through the same callback.
                if (message.obj instanceof Response && ((Response) message.obj).isSuccess()) {
                    getView().onFollowListLoaded((List<User>) ((Response) message.obj).getData());
                } else {
                    getView().onFollowListLoaded(null);
                }
                break;
            case 2:
                if (message.obj instanceof Response && ((Response) message.obj).isSuccess()) {
                    getView().onFanListLoaded((List<User>) ((Response) message.obj).getData());
                } else {
                    getView().onFanListLoaded(null);
                }
                break;
            case 3:
                if (message.obj instanceof Response && ((Response) message.obj).isSuccess()) {
                    // The cast unboxes the Integer that the task stored with setData. Both success
                    // and failure report that position.
                    getView().onFollowResult(true, (int) ((Response) message.obj).getData());
                } else if (message.obj instanceof Response) {
                    getView().onFollowResult(false, (int) ((Response) message.obj).getData());
                }
                break;
            case 4:
                if (message.obj instanceof Response && ((Response) message.obj).isSuccess()) {
                    getView().onUnfollowResult(true, (int) ((Response) message.obj).getData());
                } else if (message.obj instanceof Response) {
                    getView().onUnfollowResult(false, (int) ((Response) message.obj).getData());
                }
                break;
        }
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], void.class);
            return;
        }
        // The base class detaches first. The prefetch below uses only this presenter's own fields,
        // not the view.
        super.detachView();
        // Runs on every detach, with the target and session set at construction.
        if (mode == 2) {
            profileService.prefetchPosts(targetId, session,1);
        } else if (mode == 1) {
            profileService.prefetchPosts(targetId, session,2);
        }
    }
}
