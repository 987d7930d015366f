/*
 * A single enum instance answers feed cells' requests for likes, shares, profile and detail
 * navigation, login, impressions and inline video playback, handing each one to services fetched
 * from PluginManager or to helper singletons. Feed presenters register under a feed type in a
 * weak-reference SparseArray, and notifyItemChanged and deleteItem look them up by that key to
 * push updates back into the list. Every method first asks PatchProxy whether changeQuickRedirect
 * takes the call; if it does, the arguments go to PatchProxy.accessDispatch and the method's own
 * body is skipped. Video calls resolve the item through ItemController, accept only items of type
 * 2, and give VideoPlayManager a new VideoPlayTracker. The like animation is held in one field, so
 * at most one plays until tryRemoveAnimation clears it.
 */
package com.ss.android.girls.main.feed.depend;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.share.core.api.ShareChannel;
import com.ss.android.girls.main.common.ActionHelper;
import com.ss.android.girls.main.common.ActionUploader;
import com.ss.android.girls.main.common.ShareDialog;
import com.ss.android.girls.main.detail.DetailActivity;
import com.ss.android.girls.main.feed.base.FeedPresenter;
import com.ss.android.girls.main.profile.ProfileActivity;
import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.mi.feedcell.FeedCellActions;
import com.ss.android.girls.mi.feedcell.FeedVideoCallback;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.RankedFeedItem;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.login.model.LoginInfo;
import com.ss.android.girls.mi.login.service.LoginService;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.utils.SourceNameUtils;
import com.ss.android.girls.video.VideoPlayManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 为FeedCell提供回调操作
 */
public enum FeedCellDepend implements FeedCellActions {
    /**
     * The enum's sole constant, so every caller shares one presenter registry, one mute flag and
     * one animation slot.
     */
    INSTANCE;

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below; each method consults it
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 保存所有注册的列表，为了实现notifyItemChanged，注意：WeakRefrence有一定的影响。
    private final SparseArray<WeakReference<BasePresenter>> mPresenters = new SparseArray<>();

    // 记录mute下次是否需要mute播放
    boolean mIsMute = true;

    /**
     * Stores a weak reference to presenter under feedType and replaces any earlier entry for the
     * same key; every access to the map locks on the map itself.
     */
    public void registerPresenter(int feedType, BasePresenter presenter) {
        // Same guard as every method here: when isSupport reports a redirect, accessDispatch
        // receives the boxed arguments and the local body is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(feedType), presenter}, this, changeQuickRedirect, false, 643, new Class[]{Integer.TYPE, BasePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(feedType), presenter}, this, changeQuickRedirect, false, 643, new Class[]{Integer.TYPE, BasePresenter.class}, Void.TYPE);
            return;
        }
        synchronized (mPresenters) {
            // Only a weak reference is held, so a presenter that is no longer reachable elsewhere
            // can be collected; lookups then get null from the reference and do nothing.
            mPresenters.put(feedType, new WeakReference<BasePresenter>(presenter));
        }
    }

    /**
     * Drops the entry for feedType; removing a key that was never registered leaves the map
     * unchanged.
     */
    public void unregisterPresenter(int feedType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(feedType)}, this, changeQuickRedirect, false, 644, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(feedType)}, this, changeQuickRedirect, false, 644, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        synchronized (mPresenters) {
            mPresenters.remove(feedType);
        }
    }

    /**
     * Logs the action type and source page, then uploads itemId with actionType through
     * ActionUploader.
     */
    @Override
    public void doAction(Context context, long itemId, int actionType, int sourcePage, int actionFrom, int position) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(itemId), new Integer(actionType), new Integer(sourcePage), new Integer(actionFrom), new Integer(position)}, this, changeQuickRedirect, false, 645, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(itemId), new Integer(actionType), new Integer(sourcePage), new Integer(actionFrom), new Integer(position)}, this, changeQuickRedirect, false, 645, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Log.e("iyl2uw", "doAction: " + actionType + " from:" + sourcePage);
        ActionUploader.INSTANCE.uploadAction(itemId, actionType);
    }

    /**
     * Counts the user as logged in only when the ProfileRepo service is available and returns a
     * non-null profile; a missing service yields false instead of an exception.
     */
    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ProfileRepo profileRepo = PluginManager.getInstance().getService(ProfileRepo.class);
        return profileRepo != null && profileRepo.getProfile() != null;
    }

    /**
     * Sends the like or unlike through LikeHelper. Then, for a like only, it overlays a one-shot
     * Lottie animation on the window's decor view, provided the context is an Activity, startY is
     * zero or more and no animation is already showing.
     */
    @Override
    public void likeOrUnlike(Context context, float startY, boolean isLike, int sourcePage, int contentType, long itemId, long aid, FeedActionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(startY), new Byte(isLike ? (byte) 1 : (byte) 0), new Integer(sourcePage), new Integer(contentType), new Long(itemId), new Long(aid), callback}, this, changeQuickRedirect, false, 647, new Class[]{Context.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, FeedActionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Float(startY), new Byte(isLike ? (byte) 1 : (byte) 0), new Integer(sourcePage), new Integer(contentType), new Long(itemId), new Long(aid), callback}, this, changeQuickRedirect, false, 647, new Class[]{Context.class, Float.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE, FeedActionCallback.class}, Void.TYPE);
            return;
        }
        // The like request is issued whether or not the animation below is shown, and the callback
        // goes to LikeHelper, not to the animation.
        LikeHelper.INSTANCE.like(context, aid, isLike, sourcePage, contentType, itemId, callback);
        // The mAnimationView == null check keeps at most one animation attached; until
        // tryRemoveAnimation clears the field, further likes skip the overlay. A negative startY
        // lets a caller skip it too.
        if (isLike && (context instanceof Activity) && mAnimationView == null && startY >= 0) {
            // The decor view is cast to FrameLayout so the animation can be placed with
            // FrameLayout.LayoutParams and its gravity.
            FrameLayout root = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            mAnimationView = new LottieAnimationView(context);
            // Images referenced by like.json are loaded from this assets folder.
            mAnimationView.setImageAssetsFolder("images_girlsbase/");
            mAnimationView.loop(false);
            mAnimationView.setAnimation("like.json");
            // A 140dp square; at 2x density that is 280 by 280 pixels.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) DimenUtils.dpToPx(context, 140), (int) DimenUtils.dpToPx(context, 140));
            // Centred horizontally only; the vertical position is set through setY after the view
            // is added.
            param.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(mAnimationView, param);
            // Puts the top edge 40dp above the touch point: with startY 600 px at 2x density, y
            // becomes 600 - 80 = 520.
            mAnimationView.setY(startY - DimenUtils.dpToPx(context, 40));
            // The listener gets this instance and the context, which is what tryRemoveAnimation
            // needs to detach the view.
            mAnimationView.addAnimatorListener(new RemoveAnimationListener(this, context));
            mAnimationView.playAnimation();
        }
    }

    /**
     * The single like animation attached to a window, or null when none is; set in likeOrUnlike
     * and cleared in tryRemoveAnimation.
     */
    private LottieAnimationView mAnimationView;

    /**
     * Detaches the current like animation from the given activity's decor view and frees the slot
     * so the next like can show one; a null activity leaves the field untouched.
     */
    public void tryRemoveAnimation(Activity context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 648, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 648, new Class[]{Activity.class}, Void.TYPE);
        } else if (context != null) {
            ViewGroup root = (ViewGroup) context.getWindow().getDecorView();
            if (mAnimationView != null) {
                LottieAnimationView v = mAnimationView;
                // Nulling the field reopens the guard in likeOrUnlike before the view is removed.
                mAnimationView = null;
                root.removeView(v);
            }
        }
    }

    /**
     * Starts login through the LoginService plugin with a LoginInfo that describes where the
     * request came from; when the service is absent nothing happens.
     */
    @Override
    public void gotoLoginPage(Activity activity, int sourcePage, int enter) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(sourcePage), new Integer(enter)}, this, changeQuickRedirect, false, 649, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(sourcePage), new Integer(enter)}, this, changeQuickRedirect, false, 649, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        LoginService loginService = PluginManager.getInstance().getService(LoginService.class);
        if (loginService != null) {
            LoginInfo loginInfo = new LoginInfo();
            // Token is the constant list and nickname is the readable name of sourcePage; platform
            // is set to click_like only when enter is 0, and any other enter value leaves it
            // unset.
            loginInfo.setToken("list");
            loginInfo.setNickname(SourceNameUtils.getSourceName(sourcePage));
            if (enter == 0) {
                loginInfo.setPlatform("click_like");
            }
            loginService.startLogin(activity, loginInfo);
        }
    }

    /**
     * Finds the presenter registered under sourcePage and, if it is still alive and is a
     * FeedPresenter, asks it to refresh the page state at position. An unregistered key, a
     * collected presenter or another presenter type is a silent no-op.
     */
    @Override
    public void notifyItemChanged(int sourcePage, int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourcePage), new Integer(position)}, this, changeQuickRedirect, false, 650, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sourcePage), new Integer(position)}, this, changeQuickRedirect, false, 650, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        WeakReference<BasePresenter> presenterRef;
        // Only the map read is locked; the presenter is called after the lock is released.
        synchronized (mPresenters) {
            presenterRef = mPresenters.get(sourcePage);
        }
        if (presenterRef != null) {
            BasePresenter presenter = presenterRef.get();
            if (presenter instanceof FeedPresenter) {
                ((FeedPresenter) presenter).notifyPageState(position);
            }
        }
    }

    /**
     * Opens ProfileActivity for uid with the item and source context; when ownerId is exactly
     * 10000 nothing opens.
     */
    @Override
    public void goProfile(Activity activity, long uid, int ownerId, boolean startPanel, long itemId, int sourcePage, long showUserId) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(uid), new Integer(ownerId), new Byte(startPanel ? (byte) 1 : (byte) 0), new Long(itemId), new Integer(sourcePage), new Long(showUserId)}, this, changeQuickRedirect, false, 651, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(uid), new Integer(ownerId), new Byte(startPanel ? (byte) 1 : (byte) 0), new Long(itemId), new Integer(sourcePage), new Long(showUserId)}, this, changeQuickRedirect, false, 651, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (ownerId != 10000) {
            // The two false arguments are fixed for every feed entry into the profile.
            ProfileActivity.start(activity, uid, false, ownerId, startPanel, itemId, sourcePage, showUserId, false);
        }
    }

    /**
     * Opens the detail page when the context is an Activity and, separately, logs a
     * click_comment_button event when openPanel is set, so a non-Activity context still logs the
     * event without navigating.
     */
    @Override
    public void goDetail(Context context, long itemId, int type, int sourcePage, long showUserId, int sourcePath, boolean openPanel, int actionFrom) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(itemId), new Integer(type), new Integer(sourcePage), new Long(showUserId), new Integer(sourcePath), new Byte(openPanel ? (byte) 1 : (byte) 0), new Integer(actionFrom)}, this, changeQuickRedirect, false, 652, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(itemId), new Integer(type), new Integer(sourcePage), new Long(showUserId), new Integer(sourcePath), new Byte(openPanel ? (byte) 1 : (byte) 0), new Integer(actionFrom)}, this, changeQuickRedirect, false, 652, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (context instanceof Activity) {
            DetailActivity.start((Activity) context, itemId, type, sourcePath, actionFrom);
        }
        if (openPanel) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("page_type", "list");
                // source_page is derived from type and item_type from sourcePage; changing either
                // mapping changes how the event is reported.
                extra.put("source_page", SourceNameUtils.getSourceName(type));
                extra.put("item_type", SourceNameUtils.getContentTypeName(sourcePage));
                extra.put("author_id", showUserId);
                extra.put("item_id", itemId);
                // Any failure while building or sending the event is swallowed silently;
                // navigation has already happened above.
                AppLogProxy.getInstance().onEvent("click_comment_button", extra);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Has no logic of its own and only delegates to showMoreActionDialog, so it shows the same
     * dialog and event as the more-actions path.
     */
    @Override
    public void showShareDialog(Activity activity, long itemId, int type, long uid, int sourceId, int actionFrom) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(itemId), new Integer(type), new Long(uid), new Integer(sourceId), new Integer(actionFrom)}, this, changeQuickRedirect, false, 653, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(itemId), new Integer(type), new Long(uid), new Integer(sourceId), new Integer(actionFrom)}, this, changeQuickRedirect, false, 653, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            showMoreActionDialog(activity, itemId, type, uid, sourceId, actionFrom);
        }
    }

    /**
     * Maps the numeric platform to a ShareChannel and shares the item at once, with no dialog.
     */
    @Override
    public void shareImmediately(Activity activity, long itemId, int sourcePage, int platform, FeedActionCallback callback) {
        ShareChannel channel;
        if (PatchProxy.isSupport(new Object[]{activity, new Long(itemId), new Integer(sourcePage), new Integer(platform), callback}, this, changeQuickRedirect, false, 654, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Integer.TYPE, FeedActionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(itemId), new Integer(sourcePage), new Integer(platform), callback}, this, changeQuickRedirect, false, 654, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Integer.TYPE, FeedActionCallback.class}, Void.TYPE);
            return;
        }
        // 1 is WEIXIN, 2 WEIBO, 3 QQ and 4 WEIXIN_MOMENTS; any other value, such as 0 or 5, falls
        // back to QQ, so an unknown platform still shares.
        switch (platform) {
            case 1:
                channel = ShareChannel.WEIXIN;
                break;
            case 2:
                channel = ShareChannel.WEIBO;
                break;
            case 3:
                channel = ShareChannel.QQ;
                break;
            case 4:
                channel = ShareChannel.WEIXIN_MOMENTS;
                break;
            default:
                channel = ShareChannel.QQ;
                break;
        }
        // The fifth argument is fixed to false; the share result reaches the cell's callback
        // through a LikeResultListener built with this instance and itemId.
        ActionHelper.INSTANCE.shareItem(activity, itemId, channel, sourcePage, false, new LikeResultListener(this, callback, itemId));
    }

    /**
     * Passes visibility changes straight to ImpressionManager; no state is kept here.
     */
    @Override
    public void onVisibilityChanged(boolean visible, long id, int profileID) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Long(id), new Integer(profileID)}, this, changeQuickRedirect, false, 655, new Class[]{Boolean.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Long(id), new Integer(profileID)}, this, changeQuickRedirect, false, 655, new Class[]{Boolean.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ImpressionManager.INSTANCE.onItemVisibleChanged(visible, id, profileID);
    }

    /**
     * A tap on a cover tries inline playback through VideoPlayManager. If playback does not start,
     * the item opens in DetailActivity instead and action 3 is uploaded.
     */
    @Override
    public void clickCover(Context context, View cover, long itemId, int transitionName, int loopMode, int width, int height, FeedVideoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, cover, new Long(itemId), new Integer(transitionName), new Integer(loopMode), new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 656, new Class[]{Context.class, View.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, FeedVideoCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cover, new Long(itemId), new Integer(transitionName), new Integer(loopMode), new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 656, new Class[]{Context.class, View.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, FeedVideoCallback.class}, Void.TYPE);
            return;
        }
        // Non-video items and failed lookups come back null, so the tap is ignored.
        RankedFeedItem item = getVideoItem(itemId);
        if (item == null ||
                item.getItem() == null) {
            return;
        }
        // mIsMute decides whether playback starts muted; transitionName is handed to the listener
        // in its position slot, and the author id comes from the item.
        boolean startPlay = VideoPlayManager.getInstance().playOrToggle(context, cover, false, mIsMute, itemId, loopMode, width, height,
                createIPlayListener(itemId, transitionName, item.getItem().getAuthor().getUserId(), callback));
        if (!startPlay) {
            // Needs an Activity context; detail opens with transitionName as its type, source path
            // 5 and actionFrom 0.
            DetailActivity.start((Activity) context, itemId, transitionName, 5, 0);
            ActionUploader.INSTANCE.uploadAction(itemId, 3);
        }
    }

    /**
     * Replays whatever VideoPlayManager currently holds; no item id is involved.
     */
    @Override
    public void replayVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 657, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 657, new Class[0], Void.TYPE);
        } else {
            VideoPlayManager.getInstance().replayVideo();
        }
    }

    /**
     * Releases any player VideoPlayManager has bound to itemId in this context.
     */
    @Override
    public void unbindVideo(Context context, long itemId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(itemId)}, this, changeQuickRedirect, false, 658, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(itemId)}, this, changeQuickRedirect, false, 658, new Class[]{Context.class, Long.TYPE}, Void.TYPE);
        } else {
            VideoPlayManager.getInstance().releaseByItemId(context, itemId);
        }
    }

    /**
     * Reports to VideoPlayManager that cover now shows itemId by author uid.
     */
    @Override
    public void bindVideo(Context context, View cover, long itemId, long uid) {
        if (PatchProxy.isSupport(new Object[]{context, cover, new Long(itemId), new Long(uid)}, this, changeQuickRedirect, false, 659, new Class[]{Context.class, View.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cover, new Long(itemId), new Long(uid)}, this, changeQuickRedirect, false, 659, new Class[]{Context.class, View.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            VideoPlayManager.getInstance().onItemChanged(context, cover, itemId, uid);
        }
    }

    /**
     * Returns the item only if it loads, has inner data and that data has type 2; anything else,
     * including a failed load, gives null.
     */
    private RankedFeedItem getVideoItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 660, new Class[]{Long.TYPE}, RankedFeedItem.class)) {
            return (RankedFeedItem) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 660, new Class[]{Long.TYPE}, RankedFeedItem.class);
        }
        FeedItem item = getItem(itemId);
        // type 2 marks a video item
        return (item == null || item.getItem() == null || item.getItem().getType() != 2) ? null : (RankedFeedItem) item;
    }

    /**
     * Loads the item synchronously through the ItemController plugin; a failed response or data
     * that is not a FeedItem gives null.
     */
    private FeedItem getItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 661, new Class[]{Long.TYPE}, FeedItem.class)) {
            return (FeedItem) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 661, new Class[]{Long.TYPE}, FeedItem.class);
        }
        Response<ItemBase> response = PluginManager.getInstance().getService(ItemController.class).loadItem(itemId);
        if (response.isSuccess()) {
            ItemBase base = response.getData();
            if (base instanceof FeedItem) {
                return (FeedItem) base;
            }
        }
        return null;
    }


    /**
     * Works like clickCover but for automatic playback: it starts only when VideoPlayManager has
     * no player bound, and if nothing starts there is no fallback to the detail page.
     */
    @Override
    public void autoPlay(Context context, View cover, long id, int position, int loopMode, int width, int height, FeedVideoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, cover, new Long(id), new Integer(position), new Integer(loopMode), new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 662, new Class[]{Context.class, View.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, FeedVideoCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cover, new Long(id), new Integer(position), new Integer(loopMode), new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 662, new Class[]{Context.class, View.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, FeedVideoCallback.class}, Void.TYPE);
            return;
        }
        RankedFeedItem item = getVideoItem(id);
        if (item == null ||
                item.getItem() == null) {
            return;
        }
        // position is stored in the VideoPlayTracker along with id and the author's user id.
        VideoPlayManager.getInstance().playIfUnbound(context, cover, false, mIsMute, id, loopMode, width, height,
                createIPlayListener(id, position, item.getItem().getAuthor().getUserId(), callback));
    }

    /**
     * Builds a new VideoPlayTracker for each playback request, carrying this instance, the cell's
     * callback, the item id, position and author id.
     */
    private IPlayListener createIPlayListener(long id, int position, long aid, FeedVideoCallback callback) {
        return PatchProxy.isSupport(new Object[]{new Long(id), new Integer(position), new Long(aid), callback}, this, changeQuickRedirect, false, 663, new Class[]{Long.TYPE, Integer.TYPE, Long.TYPE, FeedVideoCallback.class}, IPlayListener.class) ? (IPlayListener) PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(position), new Long(aid), callback}, this, changeQuickRedirect, false, 663, new Class[]{Long.TYPE, Integer.TYPE, Long.TYPE, FeedVideoCallback.class}, IPlayListener.class) : new VideoPlayTracker(this, callback, id, position, aid);
    }

    /**
     * Logs a click_action_more_button event, then works out whether the signed-in user wrote the
     * item and shows ShareDialog to match.
     */
    private void showMoreActionDialog(Activity activity, long itemId, int type, long uid, int sourceId, int actionFrom) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(itemId), new Integer(type), new Long(uid), new Integer(sourceId), new Integer(actionFrom)}, this, changeQuickRedirect, false, 664, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(itemId), new Integer(type), new Long(uid), new Integer(sourceId), new Integer(actionFrom)}, this, changeQuickRedirect, false, 664, new Class[]{Activity.class, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("page_type", "list");
            // source_page comes from sourceId and item_type from actionFrom.
            extra.put("source_page", SourceNameUtils.getSourceName(sourceId));
            extra.put("item_type", SourceNameUtils.getContentTypeName(actionFrom));
            extra.put("item_id", itemId);
            extra.put("author_id", uid);
            AppLogProxy.getInstance().onEvent("click_action_more_button", extra);
        } catch (Exception e) {
            // A failed event is printed and skipped, so the dialog still opens.
            e.printStackTrace();
        }
        // isSelf stays false when nobody is signed in or the item cannot be loaded, and the dialog
        // then shows the non-owner variant.
        boolean isSelf = false;
        ProfileRepo profileRepo = PluginManager.getInstance().getService(ProfileRepo.class);
        if (profileRepo.getProfile() != null) {
            FeedItem item = getItem(itemId);
            if (item != null && item.getItem() != null) {
                // Equal user ids for the item's author and the signed-in profile mean the viewer
                // owns the item.
                isSelf = item.getItem().getAuthor().getUserId() == profileRepo.getProfile().getUserId();
            }
        }
        // The second and third arguments are always opposites: the owner gets true, false and
        // everyone else gets false, true.
        ShareDialog.showItem(activity, isSelf, !isSelf, itemId, sourceId, type);
    }

    /**
     * Routes a deletion to the presenter registered under type; if it is gone or is not a
     * FeedPresenter, the call does nothing.
     */
    public void deleteItem(int type, long itemId, int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Long(itemId), new Integer(position)}, this, changeQuickRedirect, false, 665, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Long(itemId), new Integer(position)}, this, changeQuickRedirect, false, 665, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        WeakReference<BasePresenter> presenterRef;
        synchronized (mPresenters) {
            // Same locked lookup as notifyItemChanged but keyed by type; both keys must match the
            // feedType given to registerPresenter.
            presenterRef = mPresenters.get(type);
        }
        if (presenterRef != null) {
            BasePresenter presenter = presenterRef.get();
            if (presenter instanceof FeedPresenter) {
                ((FeedPresenter) presenter).onItemDeleted(itemId, position);
            }
        }
    }
}
