/*
 * Wraps a video playback control service, obtained from the plugin manager, in a process-wide
 * singleton that feed screens call by item id. Most calls first turn the id into a FeedItem
 * through ItemController, keep it only if it is a playable video, and ask the service whether that
 * item is already bound. Only then do they start, toggle, re-pin or release playback. Starting
 * playback turns the item's high-quality stream list into a PlayingInfo plus a PlayingConfig and
 * hands both to the service. The other methods pass environment set-up, active region, back press,
 * position sync and full-screen exit straight to the service.
 */
package com.ss.android.girls.video;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.item.model.bean.StreamUrl;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.item.repo.ItemController;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.image.ImageInfo;

import java.util.List;

public class VideoPlayManager {
    /**
     * Every method checks this through PatchProxy.isSupport before its own body. When support is
     * reported, the method returns whatever accessDispatch yields and skips its body. Each method
     * passes its boxed arguments together with a constant of its own.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Looked up once in the constructor and never reassigned. It can be null, so every public
     * instance method checks it before use, and startPlay relies on its callers having done so.
     */
    IVideoPlayControlService playService;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static VideoPlayManager instance;

    private VideoPlayManager() {
        playService = PluginManager.getInstance().getService(IVideoPlayControlService.class);
    }

    public static VideoPlayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 1134, new Class[0], VideoPlayManager.class)) {
            return (VideoPlayManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 1134, new Class[0], VideoPlayManager.class);
        } else {
            // The outer check avoids taking the lock once the instance exists. The inner check,
            // under the lock, stops two threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized (VideoPlayManager.class) {
                    if (instance == null) {
                        instance = new VideoPlayManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns true after handing an unbound item to startPlay. For an already bound item it flips
     * the controller instead of restarting. It returns false when the id does not resolve to a
     * playable video or there is no service.
     */
    public boolean playOrToggle(Context context, View pinnedView, boolean showControllerView, boolean isMute, long id, int width, int height, int maxWidth, final IPlayListener playListener) {
        boolean started = false;
        // Booleans are boxed as a Byte of 1 or 0 for the dispatcher, while the class array still
        // lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{context, pinnedView, new Byte(showControllerView ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Long(id), new Integer(width), new Integer(height), new Integer(maxWidth), playListener}, this, quickRedirect, false, 1135, new Class[]{Context.class, View.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPlayListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, pinnedView, new Byte(showControllerView ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Long(id), new Integer(width), new Integer(height), new Integer(maxWidth), playListener}, this, quickRedirect, false, 1135, new Class[]{Context.class, View.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPlayListener.class}, Boolean.TYPE)).booleanValue();
        }
        FeedItem item = findPlayableItem(id);
        if (item != null && playService != null) {
            if (playService.hasBind(item)) {
                playService.showOrHideControllerView();
                // An already bound item reports the requested controller visibility
                started = showControllerView;
            } else {
                // The final false keeps playback inline rather than entering full screen.
                startPlay(context, pinnedView, item, showControllerView, isMute, width, height, maxWidth, playListener, false);
                started = true;
            }
        }
        return started;
    }

    /**
     * Takes no id and does no item lookup. It asks the service to replay and then hides the
     * controller.
     */
    public void replayVideo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1136, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1136, new Class[0], Void.TYPE);
        } else if (playService != null) {
            playService.replay();
            playService.hideControllerView();
        }
    }

    /**
     * Unlike playOrToggle, leaves an already bound item untouched and returns nothing to the
     * caller.
     */
    public void playIfUnbound(Context context, View pinnedView, boolean showControllerView, boolean isMute, long id, int width, int height, int maxWidth, final IPlayListener playListener) {
        if (PatchProxy.isSupport(new Object[]{context, pinnedView, new Byte(showControllerView ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Long(id), new Integer(width), new Integer(height), new Integer(maxWidth), playListener}, this, quickRedirect, false, 1137, new Class[]{Context.class, View.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPlayListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pinnedView, new Byte(showControllerView ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Long(id), new Integer(width), new Integer(height), new Integer(maxWidth), playListener}, this, quickRedirect, false, 1137, new Class[]{Context.class, View.class, Boolean.TYPE, Boolean.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPlayListener.class}, Void.TYPE);
            return;
        }
        FeedItem item = findPlayableItem(id);
        if (playService != null && item != null && !playService.hasBind(item)) {
            startPlay(context, pinnedView, item, showControllerView, isMute, width, height, maxWidth, playListener, false);
        }
    }

    /**
     * Expects a non-null item and service, which both callers check. Without a network it only
     * shows a toast. It does nothing when the item has no content or its high-quality URL list is
     * empty.
     */
    private void startPlay(Context context, View pinnedView, FeedItem currentItem, boolean showControllerView, boolean isMute, int width, int height, int maxWidth, final IPlayListener playListener, boolean isCover) {
        if (PatchProxy.isSupport(new Object[]{context, pinnedView, currentItem, new Byte(showControllerView ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Integer(width), new Integer(height), new Integer(maxWidth), playListener, new Byte(isCover ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 1138, new Class[]{Context.class, View.class, FeedItem.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPlayListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pinnedView, currentItem, new Byte(showControllerView ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Integer(width), new Integer(height), new Integer(maxWidth), playListener, new Byte(isCover ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 1138, new Class[]{Context.class, View.class, FeedItem.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IPlayListener.class, Boolean.TYPE}, Void.TYPE);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "网络连接断开，请检查网络设置");
        } else if (currentItem.getItem() != null) {
            VideoItem dataInfo = (VideoItem) currentItem.getItem();
            List<StreamUrl> videoList = dataInfo.getHigh().getUrls();
            if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(videoList)) {
                // The first URL is the primary stream and supplies the expiry. A second URL, if
                // present, becomes the fallback; with a single URL the fallback stays an empty
                // string. Any URLs after the second are ignored.
                int size = videoList.size();
                int expires = videoList.get(0).getExpires();
                String path = videoList.get(0).getUrl();
                String fallBackPath = "";
                if (size > 1) {
                    fallBackPath = videoList.get(1).getUrl();
                }
                ImageInfo coverImageInfo = dataInfo.getCoverImage();
                PlayingConfig.Builder configBuilder = new PlayingConfig.Builder();
                // enterFullScreen follows isCover, which both callers pass as false. Audio focus
                // is requested and the video does not loop.
                configBuilder.gifMode(false).requestAudioFocus(true).looping(false).enterFullScreen(isCover);
                // The FeedItem itself becomes the config's tag, and the calling context's simple
                // class name becomes its context name.
                configBuilder.pinnedView(pinnedView).tag(currentItem).coverImageInfo(coverImageInfo).contextName(context.getClass().getSimpleName()).playListener(playListener);
                configBuilder.showControllerView(showControllerView).isMute(isMute);
                PlayingConfig config = configBuilder.build();
                PlayingInfo.Builder builder = new PlayingInfo.Builder();
                // maxHeight reuses height, so only the width gets a separate cap. The video id
                // comes from getVideoId.
                PlayingInfo playingInfo = builder.path(path).fallBackPath(fallBackPath).videoId(getVideoId(path, dataInfo)).expires(expires).localVideo(false).width(width).height(height).maxWidth(maxWidth).maxHeight(height).build();
                this.playService.play(playingInfo, config);
            }
        }
    }

    /**
     * Uses the video id of the data if present, otherwise reads the video_id query parameter of the path.
     */
    private String getVideoId(String path, VideoItem dataInfo) {
        String videoId = null;
        if (PatchProxy.isSupport(new Object[]{path, dataInfo}, this, quickRedirect, false, 1139, new Class[]{String.class, VideoItem.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path, dataInfo}, this, quickRedirect, false, 1139, new Class[]{String.class, VideoItem.class}, String.class);
        } else if (dataInfo == null || TextUtils.isEmpty(dataInfo.getVideoId())) {
            String temp = null;
            if (!TextUtils.isEmpty(path)) {
                // Example: for path a?video_id=abc&x=1, temp becomes abc&x=1, end is 3 and the id
                // is abc. With no & after the key, the whole rest of the path is used. A missing
                // key or an empty value gives null. The key is matched anywhere in the string, not
                // only as a whole query parameter.
                int start = path.indexOf("video_id=");
                if (start >= 0) {
                    temp = path.substring("video_id=".length() + start);
                }
                if (!TextUtils.isEmpty(temp)) {
                    int end = temp.indexOf("&");
                    videoId = temp.substring(0, end >= 0 ? end : temp.length());
                }
            }
            return videoId;
        } else {
            return dataInfo.getVideoId();
        }
    }

    /**
     * Returns null when loading fails or the loaded item is not a playable video. Every caller
     * treats null as nothing to do.
     */
    private FeedItem findPlayableItem(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, quickRedirect, false, 1140, new Class[]{Long.TYPE}, FeedItem.class)) {
            return (FeedItem) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, quickRedirect, false, 1140, new Class[]{Long.TYPE}, FeedItem.class);
        }
        Response<ItemBase> resp = PluginManager.getInstance().getService(ItemController.class).loadItem(id);
        if (!resp.isSuccess()) {
            return null;
        }
        ItemBase model = resp.getData();
        // Only items of type 1 whose content is of type 2 are playable videos
        if (model.getCellType() != 1 || ((FeedItem) model).getItem().getType() != 2) {
            return null;
        }
        return (FeedItem) model;
    }

    /**
     * Unbinds only when this id's item is the bound one and the player is not full screen, so a
     * full-screen video keeps playing while its feed entry is released.
     */
    public void releaseByItemId(Context context, long id) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(id)}, this, quickRedirect, false, 1141, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(id)}, this, quickRedirect, false, 1141, new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        FeedItem item = findPlayableItem(id);
        if (item != null && playService != null && playService.hasBind(item) && !playService.isFullScreen()) {
            playService.unbind(context);
        }
    }

    /**
     * Unlike releaseByItemId, unbinds without any item or full-screen check.
     */
    public void unbind(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 1142, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 1142, new Class[]{Context.class}, Void.TYPE);
        } else if (playService != null) {
            playService.unbind(context);
        }
    }

    /**
     * Acts only when the item for newId is bound. If the ids differ, the player is released. If
     * they match, it stays and is re-pinned to pinnedView. Example: oldId 5 and newId 7, with 7
     * bound, unbinds; oldId 7 and newId 7 updates the pinned view.
     */
    public void onItemChanged(Context context, View pinnedView, long oldId, long newId) {
        if (PatchProxy.isSupport(new Object[]{context, pinnedView, new Long(oldId), new Long(newId)}, this, quickRedirect, false, 1143, new Class[]{Context.class, View.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, pinnedView, new Long(oldId), new Long(newId)}, this, quickRedirect, false, 1143, new Class[]{Context.class, View.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        FeedItem item = findPlayableItem(newId);
        if (item != null && playService != null && playService.hasBind(item)) {
            if (oldId != newId) {
                playService.unbind(context);
            } else {
                playService.updatePinnedView(pinnedView);
            }
        }
    }

    /**
     * Guarded by isEnvSetUp, so cleaning a context whose environment is not set up does nothing.
     */
    public void cleanEnv(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 1145, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 1145, new Class[]{Context.class}, Void.TYPE);
        } else if (playService != null && playService.isEnvSetUp(context)) {
            playService.cleanEnv(context);
        }
    }

    /**
     * Guarded by isEnvSetUp, so a repeated call for the same context skips set-up and ignores the
     * new envContainer.
     */
    public void setUpEnv(Context context, FrameLayout envContainer) {
        if (PatchProxy.isSupport(new Object[]{context, envContainer}, this, quickRedirect, false, 1146, new Class[]{Context.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, envContainer}, this, quickRedirect, false, 1146, new Class[]{Context.class, FrameLayout.class}, Void.TYPE);
        } else if (playService != null && !playService.isEnvSetUp(context)) {
            playService.setUpEnv(context, envContainer);
        }
    }

    /**
     * Forwards the rect unchanged. Without a service the rect is dropped.
     */
    public void setActiveRegion(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, quickRedirect, false, 1147, new Class[]{Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, quickRedirect, false, 1147, new Class[]{Rect.class}, Void.TYPE);
        } else if (playService != null) {
            playService.setActiveRegion(rect);
        }
    }

    /**
     * Returns false when there is no service, which leaves the back press to the caller.
     */
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1148, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1148, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (playService != null) {
            return playService.onBackPressed();
        } else {
            return false;
        }
    }

    public void syncPosition() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1149, new Class[0], Void.TYPE);
        } else if (playService != null) {
            playService.syncPosition();
        }
    }

    /**
     * Checks isFullScreen first, so an exit is only requested while the player is full screen.
     */
    public void exitFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1150, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1150, new Class[0], Void.TYPE);
        } else if (playService != null && playService.isFullScreen()) {
            playService.exitFullScreen();
        }
    }

    /**
     * Accepts any object and passes it straight to hasBind, without the id lookup the other
     * methods do. Returns false when there is no service.
     */
    public boolean isBound(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 1151, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 1151, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (playService != null) {
            return playService.hasBind(object);
        } else {
            return false;
        }
    }
}
