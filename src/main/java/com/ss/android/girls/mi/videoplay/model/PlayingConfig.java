/*
 * Holds the settings for one video playback request and can be created only through the nested
 * Builder, because the constructor is private. Callers chain Builder setters and then call
 * build(), which copies every value into a new PlayingConfig. On the way in, two numeric settings
 * are clamped to zero or more and loadImagePref defaults to 2. The surface holder, pinned view and
 * controller click callback are kept through weak references so the config does not keep them
 * alive, while the listeners, wake lock and other objects are held strongly. After building, only
 * the surface holder, pinned view, share flag and context name can be changed.
 */
package com.ss.android.girls.mi.videoplay.model;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.videoplay.callback.IDownloadActionListener;
import com.ss.android.girls.mi.videoplay.callback.IPlayListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoControllerClickCallback;
import com.ss.android.image.ImageInfo;

import java.lang.ref.WeakReference;

public class PlayingConfig {
    /**
     * Static patch hook shared by the instance methods below that call PatchProxy; the Builder
     * keeps its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Drawable blurBackground;
    private final ImageInfo coverImageInfo;
    private String eventId;
    /**
     * Never negative, because the Builder clamps any value at or below zero to 0.
     */
    private int fallbackTimeOut;
    /**
     * Held weakly, like surfaceHolder and videoControllerClickCallback, so this config does not
     * keep the view alive; the getter returns null if no view was set or it has been collected.
     */
    private WeakReference<View> pinnedView;
    /**
     * The Rect given to the Builder is stored by reference, so later changes the caller makes to
     * that Rect show through here.
     */
    private final Rect activeRegion;
    private final Object tag;
    /**
     * Clamped to 0 or above by the Builder, so it is never negative.
     */
    private int startPosition;
    private boolean looping;
    private WeakReference<SurfaceHolder> surfaceHolder;
    private boolean gifMode;
    private boolean requestAudioFocus;
    private final IDownloadActionListener downloadActionListener;
    private boolean showShare;
    /**
     * This class only stores and returns the wake lock; it never acquires or releases it.
     */
    private final PowerManager.WakeLock wakeLock;
    private final boolean inDetail;
    private final boolean isAdSinglePage;
    private final int source;
    private boolean enterFullScreen;
    private boolean showDownload;
    private String contextName;
    private int loadImagePref;
    private long groupId;
    private boolean isAd;
    private String userName;
    private boolean onlyShowFirstFrame;
    private boolean showControllerView;
    private boolean isMute;
    /**
     * The wrapper itself is final and always created by the constructor; only the object it points
     * to may be null.
     */
    private final WeakReference<IVideoControllerClickCallback> videoControllerClickCallback;
    /**
     * Unlike the controller callback, the play listener is held strongly, so it lives at least as
     * long as this config.
     */
    private final IPlayListener mediaPlayListener;

    /**
     * Collects settings through chained setters, each returning this builder, and hands them to
     * the private constructor in build(). Fields that are never set keep Java defaults (false, 0,
     * null), except loadImagePref.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Rect activeRegion;
        private Drawable blurBackground;
        private String contextName;
        private ImageInfo coverImageInfo;
        private IDownloadActionListener downloadActionListener;
        private boolean enterFullScreen;
        private String eventId;
        private int fallbackTimeOut;
        private boolean gifMode;
        private long groupId;
        private boolean inDetail;
        private boolean isAd;
        private boolean isAdSinglePage;
        private boolean isMute;
        private boolean looping;
        private IPlayListener mediaPlayListener;
        private boolean onlyShowFirstFrame;
        private View pinnedView;
        private boolean requestAudioFocus;
        private boolean showControllerView;
        private boolean showDownload;
        private boolean showShare;
        private int source;
        private int startPosition;
        private SurfaceHolder surfaceHolder;
        private Object tag;
        private String userName;
        private IVideoControllerClickCallback videoControllerClickCallback;
        private PowerManager.WakeLock wakeLock;
        /**
         * Defaults to 2 rather than 0 when loadImagePref() is never called.
         */
        private int loadImagePref = 2;

        /**
         * Clamps input at or below zero to 0: fallBackTimeOut(-500) stores 0, while
         * fallBackTimeOut(1500) stores 1500.
         */
        public Builder fallBackTimeOut(int fallbackTimeOut) {
            this.fallbackTimeOut = fallbackTimeOut <= 0 ? 0 : fallbackTimeOut;
            return this;
        }

        /**
         * Uses the same clamp as the timeout: startPosition(-1) and startPosition(0) both store 0,
         * so a built config never carries a negative start.
         */
        public Builder startPosition(int startPosition) {
            this.startPosition = startPosition <= 0 ? 0 : startPosition;
            return this;
        }

        public Builder looping(boolean looping) {
            this.looping = looping;
            return this;
        }

        /**
         * Held strongly here until build() wraps it in a WeakReference. A null holder is accepted
         * and simply makes getSurfaceHolder return null.
         */
        public Builder surfaceHolder(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
            return this;
        }

        public Builder gifMode(boolean gifMode) {
            this.gifMode = gifMode;
            return this;
        }

        public Builder requestAudioFocus(boolean requestAudioFocus) {
            this.requestAudioFocus = requestAudioFocus;
            return this;
        }

        public Builder downloadActionListener(IDownloadActionListener downloadActionListener) {
            this.downloadActionListener = downloadActionListener;
            return this;
        }

        public Builder blurBackground(Drawable blurBackground) {
            this.blurBackground = blurBackground;
            return this;
        }

        public Builder activeRegion(Rect activeRegion) {
            this.activeRegion = activeRegion;
            return this;
        }

        /**
         * Also wrapped weakly by build(); until then the builder keeps a strong reference for as
         * long as it exists.
         */
        public Builder pinnedView(View pinnedView) {
            this.pinnedView = pinnedView;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Wrapped weakly by build(), so the caller must keep its own reference to the callback.
         * Otherwise the callback may be collected, and getVideoControllerClickCallback then
         * returns null.
         */
        public Builder videoControllerClickCallback(IVideoControllerClickCallback videoControllerClickCallback) {
            this.videoControllerClickCallback = videoControllerClickCallback;
            return this;
        }

        /**
         * Stored in the mediaPlayListener field and held strongly by the built config.
         */
        public Builder playListener(IPlayListener playListener) {
            this.mediaPlayListener = playListener;
            return this;
        }

        public Builder coverImageInfo(ImageInfo coverImageInfo) {
            this.coverImageInfo = coverImageInfo;
            return this;
        }

        public Builder showShare(boolean showShare) {
            this.showShare = showShare;
            return this;
        }

        public Builder wakeLock(PowerManager.WakeLock wakeLock) {
            this.wakeLock = wakeLock;
            return this;
        }

        public Builder inDetail(boolean inDetail) {
            this.inDetail = inDetail;
            return this;
        }

        public Builder isAdSinglePage(boolean isAdSinglePage) {
            this.isAdSinglePage = isAdSinglePage;
            return this;
        }

        public Builder source(int source) {
            this.source = source;
            return this;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder enterFullScreen(boolean enterFullScreen) {
            this.enterFullScreen = enterFullScreen;
            return this;
        }

        public Builder showDownload(boolean showDownload) {
            this.showDownload = showDownload;
            return this;
        }

        public Builder contextName(String contextName) {
            this.contextName = contextName;
            return this;
        }

        /**
         * Overrides the default of 2.
         */
        public Builder loadImagePref(int loadImagePref) {
            this.loadImagePref = loadImagePref;
            return this;
        }

        public Builder groupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder isAd(boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder onlyShowFirstFrame(boolean onlyShowFirstFrame) {
            this.onlyShowFirstFrame = onlyShowFirstFrame;
            return this;
        }

        public Builder showControllerView(boolean show) {
            this.showControllerView = show;
            return this;
        }

        public Builder isMute(boolean isMute) {
            this.isMute = isMute;
            return this;
        }

        /**
         * Routes through the Builder's patch hook when a patch supports this call; otherwise it
         * builds a new config from the current values. Each call produces a separate instance, and
         * because values are copied, the builder can be changed and reused without affecting
         * configs already built. Shared mutable objects such as the Rect are the exception.
         */
        public PlayingConfig build() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], PlayingConfig.class) ? (PlayingConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], PlayingConfig.class) : new PlayingConfig(this);
        }
    }

    /**
     * Copies every builder field. surfaceHolder, pinnedView and videoControllerClickCallback are
     * each wrapped in a new WeakReference even when null, so the wrappers themselves are never
     * null.
     */
    private PlayingConfig(Builder builder) {
        this.fallbackTimeOut = builder.fallbackTimeOut;
        this.startPosition = builder.startPosition;
        this.looping = builder.looping;
        this.surfaceHolder = new WeakReference<>(builder.surfaceHolder);
        this.gifMode = builder.gifMode;
        this.requestAudioFocus = builder.requestAudioFocus;
        this.downloadActionListener = builder.downloadActionListener;
        this.blurBackground = builder.blurBackground;
        this.activeRegion = builder.activeRegion;
        this.pinnedView = new WeakReference<>(builder.pinnedView);
        this.tag = builder.tag;
        this.videoControllerClickCallback = new WeakReference<>(builder.videoControllerClickCallback);
        this.mediaPlayListener = builder.mediaPlayListener;
        this.coverImageInfo = builder.coverImageInfo;
        this.showShare = builder.showShare;
        this.wakeLock = builder.wakeLock;
        this.inDetail = builder.inDetail;
        this.isAdSinglePage = builder.isAdSinglePage;
        this.source = builder.source;
        this.eventId = builder.eventId;
        this.enterFullScreen = builder.enterFullScreen;
        this.showDownload = builder.showDownload;
        this.contextName = builder.contextName;
        this.loadImagePref = builder.loadImagePref;
        this.groupId = builder.groupId;
        this.isAd = builder.isAd;
        this.userName = builder.userName;
        this.onlyShowFirstFrame = builder.onlyShowFirstFrame;
        this.showControllerView = builder.showControllerView;
        this.isMute = builder.isMute;
    }

    public int getFallbackTimeOut() {
        return this.fallbackTimeOut;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    public SurfaceHolder getSurfaceHolder() {
        // If a patch supports this method, its result is returned instead of running the body
        // below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], SurfaceHolder.class)) {
            return (SurfaceHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], SurfaceHolder.class);
        }
        // Returns null if no holder was given or it has been collected, so callers must null-check
        // the result.
        return this.surfaceHolder.get();
    }

    /**
     * Replaces the wrapper with a fresh WeakReference rather than reusing the old one; passing
     * null clears the holder.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 2121, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 2121, new Class[]{SurfaceHolder.class}, Void.TYPE);
        } else {
            this.surfaceHolder = new WeakReference<>(holder);
        }
    }

    public boolean isGifMode() {
        return this.gifMode;
    }

    public boolean isRequestAudioFocus() {
        return this.requestAudioFocus;
    }

    public IDownloadActionListener getDownloadActionListener() {
        return this.downloadActionListener;
    }

    public Rect getActiveRegion() {
        return this.activeRegion;
    }

    public Drawable getBlurBackground() {
        return this.blurBackground;
    }

    /**
     * Uses the same weak lookup as getSurfaceHolder: the result is null when no view was set or it
     * has been collected.
     */
    public View getPinnedView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], View.class);
        }
        return this.pinnedView.get();
    }

    /**
     * Swaps in a new weak wrapper after the patch check, so the previous view is no longer
     * reachable through this config.
     */
    public void setPinnedView(View pinnedView) {
        if (PatchProxy.isSupport(new Object[]{pinnedView}, this, changeQuickRedirect, false, 2123, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pinnedView}, this, changeQuickRedirect, false, 2123, new Class[]{View.class}, Void.TYPE);
        } else {
            this.pinnedView = new WeakReference<>(pinnedView);
        }
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * Returns the callback while it is still reachable, and null otherwise.
     */
    public IVideoControllerClickCallback getVideoControllerClickCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2124, new Class[0], IVideoControllerClickCallback.class)) {
            return (IVideoControllerClickCallback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2124, new Class[0], IVideoControllerClickCallback.class);
        }
        if (this.videoControllerClickCallback != null) {
            return this.videoControllerClickCallback.get();
        }
        return null;
    }

    public IPlayListener getPlayListener() {
        return this.mediaPlayListener;
    }

    public ImageInfo getCoverImageInfo() {
        return this.coverImageInfo;
    }

    public boolean isShowShare() {
        return this.showShare;
    }

    /**
     * Along with setContextName and the two weak-reference setters, this is one of four ways to
     * change a config after build(); the other non-final fields have no setters.
     */
    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public PowerManager.WakeLock getWakeLock() {
        return this.wakeLock;
    }

    public boolean isInDetail() {
        return this.inDetail;
    }

    public boolean isAdSinglePage() {
        return this.isAdSinglePage;
    }

    public int getSource() {
        return this.source;
    }

    public String getEventId() {
        return this.eventId;
    }

    public boolean isEnterFullScreen() {
        return this.enterFullScreen;
    }

    public boolean isShowDownload() {
        return this.showDownload;
    }

    public String getContextName() {
        return this.contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public int getLoadImagePref() {
        return this.loadImagePref;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public boolean isAd() {
        return this.isAd;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isOnlyShowFirstFrame() {
        return this.onlyShowFirstFrame;
    }

    public boolean isShowControllerView() {
        return this.showControllerView;
    }

    public boolean isMute() {
        return this.isMute;
    }
}
