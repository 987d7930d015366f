/*
 * Controls the publish screen: picking media through the chooser plugin, uploading images or video
 * through the upload plugin, and previewing video through the player plugin. The constructor looks
 * up four services from PluginManager, and each method skips its service call when that service is
 * null. A publish starts in publishTask, which checks that the task has content and submits an
 * AuthFetchTask. That task calls fetchAuthSha1 and posts the result to mainHandler. uploadImage
 * and uploadVideo take an auth hash together with the current web cookie and per-network tuning
 * from getPostParams. Chooser, upload and player results return through small listener classes
 * that wrap the caller's listener.
 */
package com.ss.android.girls.main.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.base.BaseApplication;
import com.ss.android.girls.base.settings.AppParams;
import com.ss.android.girls.mi.chooser.ChooserService;
import com.ss.android.girls.mi.publish.MediaSelectionListener;
import com.ss.android.girls.mi.publish.PublishExtrasListener;
import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mi.publish.PublishStateListener;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.mi.publish.PublishUiController;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.mi.upload.UploadImageParams;
import com.ss.android.girls.mi.upload.UploadModule;
import com.ss.android.girls.mi.upload.UploadParams;
import com.ss.android.girls.mi.upload.UploadVideoParams;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.mvp.TaskManager;
import com.ss.android.girls.shell.PluginManager;
import com.ss.android.image.ImageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishPresenter implements PublishUiController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChooserService chooser;
    /**
     * Package-visible so AuthFetchTask can post its results through it.
     */
    Handler mainHandler;
    /**
     * Read by getPostParams for upload tuning; package-visible.
     */
    SettingModule settings;
    private UploadModule uploader;
    private IVideoPlayControlService videoPlayer;

    public PublishPresenter() {
        this.chooser = PluginManager.getInstance().getService(ChooserService.class);
        this.uploader = PluginManager.getInstance().getService(UploadModule.class);
        this.videoPlayer = PluginManager.getInstance().getService(IVideoPlayControlService.class);
        // Bound explicitly to the main looper, so posts land on the UI thread whichever thread
        // builds the presenter.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.settings = PluginManager.getInstance().getService(SettingModule.class);
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void requestPermissionWithRationale(Activity activity, int index, String rationale, PublishExtrasListener callback, String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(index), rationale, callback, permissions}, this, changeQuickRedirect, false, 985, new Class[]{Activity.class, Integer.TYPE, String.class, PublishExtrasListener.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(index), rationale, callback, permissions}, this, changeQuickRedirect, false, 985, new Class[]{Activity.class, Integer.TYPE, String.class, PublishExtrasListener.class, String[].class}, Void.TYPE);
        } else if (this.chooser != null) {
            // Passes the index, rationale and permissions to the chooser's image selection; the
            // chosen images reach callback as extras through ImageSelectCallback.
            this.chooser.selectImagesNoGifWithCamera(activity, index, rationale, new ImageSelectCallback(this, callback), permissions);
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void showMediaPicker(Activity activity, int max, int optional, MediaSelectionListener callback) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(max), new Integer(optional), callback}, this, changeQuickRedirect, false, 986, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, MediaSelectionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(max), new Integer(optional), callback}, this, changeQuickRedirect, false, 986, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, MediaSelectionListener.class}, Void.TYPE);
        } else if (this.chooser != null) {
            // Video selection, with the max and optional counts passed straight through; picks,
            // labels and cancel reach callback through VideoSelectCallback.
            this.chooser.selectVideo(activity, max, optional, new VideoSelectCallback(this, callback));
        }
    }

    /**
     * Requests an auth hash from the service and returns it, or null on any failure. The body must
     * be a JSON object with status_code 0 and a data object:
     * {"status_code":0,"data":{"AuthSha1":"h"}} yields "h", while a missing status_code reads as
     * -1 and returns null. Errors from the request or from parsing are printed and also give null.
     */
    final String fetchAuthSha1() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 987, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 987, new Class[0], String.class);
        }
        try {
            JSONObject response = new JSONObject(NetworkUtils.executeGet(1024, "https://i.service.example/girls/openapi/get_auth"));
            if (response.optInt("status_code", -1) != 0) {
                return null;
            }
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // A data object without AuthSha1 yields an empty string rather than null, and
                // AuthFetchTask treats both as failure.
                return data.optString("AuthSha1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void publishTask(PublishTask request, PublishProgressListener callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, 988, new Class[]{PublishTask.class, PublishProgressListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, 988, new Class[]{PublishTask.class, PublishProgressListener.class}, Void.TYPE);
        } else if (!request.hasContent()) {
            if (callback != null) {
                callback.onError(null);
            }
        } else {
            // Only tasks with content reach the hash fetch, which is handed to TaskManager as an
            // AuthFetchTask.
            TaskManager.getInstance().submitRunnable(new AuthFetchTask(this, callback, request));
        }
    }

    /**
     * The result argument (the auth hash) becomes the upload's authorization and the web session
     * cookie its cookie. The files to send come from the task's image paths.
     */
    final void uploadImage(PublishTask request, PublishProgressListener callback, String result) {
        if (PatchProxy.isSupport(new Object[]{request, callback, result}, this, changeQuickRedirect, false, 989, new Class[]{PublishTask.class, PublishProgressListener.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, callback, result}, this, changeQuickRedirect, false, 989, new Class[]{PublishTask.class, PublishProgressListener.class, String.class}, Void.TYPE);
            return;
        }
        // Reads the session cookie stored in CookieManager for the service's web host at call
        // time.
        String cookie = CookieManager.getInstance().getCookie("http://www.service.example");
        JSONObject postParams = getPostParams(NetworkUtils.getNetworkType(BaseApplication.getAppContext()));
        // Tuning comes from the current network's block, with fallbacks of 0 file retries, 1
        // socket, 15 for slice timeout, 120 for max fail time, 524288-byte (512 KiB) slices and 0
        // slice retries. For example, on Wi-Fi with {"image_socket_num":3}, only the socket count
        // changes, to 3.
        UploadParams params = new UploadImageParams.ImageParamsBuilder().setFiles(request.getImagePaths()).setFilePath(cookie).setFileId(result).setFileRetryCount(postParams.optInt("image_file_retry_count", 0)).setSocketNum(postParams.optInt("image_socket_num", 1)).setSliceTimeout(postParams.optInt("image_slice_timeout", 15)).setMaxFailTime(postParams.optInt("image_max_fail_time", 120)).setSliceSize(postParams.optInt("image_slice_size", 524288)).setSliceRetryCount(postParams.optInt("image_slice_retry_count", 0)).build();
        // With no upload service nothing starts, and this method never calls callback.
        if (this.uploader != null) {
            // Upload progress and results reach callback through UploadForwarder.
            this.uploader.startUpload(params, new UploadForwarder(this, callback));
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void retryTask(PublishTask request, PublishProgressListener callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, 990, new Class[]{PublishTask.class, PublishProgressListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, 990, new Class[]{PublishTask.class, PublishProgressListener.class}, Void.TYPE);
        } else {
            // Unlike publishTask, this makes no content check, and the work goes to PostShareTask
            // rather than AuthFetchTask.
            TaskManager.getInstance().submitRunnable(new PostShareTask(this, callback, request));
        }
    }

    public void uploadVideo(PublishTask request, PublishProgressListener callback, String coverPath) {
        if (PatchProxy.isSupport(new Object[]{request, callback, coverPath}, this, changeQuickRedirect, false, 991, new Class[]{PublishTask.class, PublishProgressListener.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, callback, coverPath}, this, changeQuickRedirect, false, 991, new Class[]{PublishTask.class, PublishProgressListener.class, String.class}, Void.TYPE);
            return;
        }
        String cookie = CookieManager.getInstance().getCookie("http://www.service.example");
        JSONObject postParams = getPostParams(NetworkUtils.getNetworkType(BaseApplication.getAppContext()));
        // The task's content (the video path) goes to setCoverPath, and the coverPath argument (the
        // auth hash) becomes the authorization.
        // The tuning defaults mirror the image keys under "video_" names.
        UploadParams params = new UploadVideoParams.VideoParamsBuilder().setCoverPath(request.getContent()).setFilePath(cookie).setFileId(coverPath).setFileRetryCount(postParams.optInt("video_file_retry_count", 0)).setSocketNum(postParams.optInt("video_socket_num", 1)).setSliceTimeout(postParams.optInt("video_slice_timeout", 15)).setMaxFailTime(postParams.optInt("video_max_fail_time", 120)).setSliceSize(postParams.optInt("video_slice_size", 524288)).setSliceRetryCount(postParams.optInt("video_slice_retry_count", 0)).build();
        // The same null guard as uploadImage applies, but results flow through UploadRelay instead
        // of UploadForwarder.
        if (this.uploader != null) {
            this.uploader.startUpload(params, new UploadRelay(this, callback));
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 992, new Class[0], Void.TYPE);
        } else if (this.uploader != null) {
            // Cancels uploads through the upload service's cancelAll; with no service nothing
            // happens.
            this.uploader.cancelAll();
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void attachToLayout(Context context, FrameLayout layout) {
        if (PatchProxy.isSupport(new Object[]{context, layout}, this, changeQuickRedirect, false, 993, new Class[]{Context.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, layout}, this, changeQuickRedirect, false, 993, new Class[]{Context.class, FrameLayout.class}, Void.TYPE);
        } else if (this.videoPlayer != null && !this.videoPlayer.isEnvSetUp(context)) {
            this.videoPlayer.setUpEnv(context, layout);
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void showPopup(Context context, View anchor, int width, int height, int max, String videoKey, PublishStateListener callback) {
        if (PatchProxy.isSupport(new Object[]{context, anchor, new Integer(width), new Integer(height), new Integer(max), videoKey, callback}, this, changeQuickRedirect, false, 994, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, PublishStateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, anchor, new Integer(width), new Integer(height), new Integer(max), videoKey, callback}, this, changeQuickRedirect, false, 994, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, PublishStateListener.class}, Void.TYPE);
        } else if (this.videoPlayer != null) {
            // If the player is already bound to this anchor, the call only toggles its controls;
            // otherwise a new inline playback starts, with isPlayOnly false, so not in full
            // screen.
            if (this.videoPlayer.hasBind(anchor)) {
                this.videoPlayer.showOrHideControllerView();
            } else {
                startPlayback(context, anchor, width, height, max, videoKey, callback, false);
            }
        }
    }

    private void startPlayback(Context context, View anchor, int width, int height, int max, String videoKey, PublishStateListener callback, boolean isPlayOnly) {
        if (PatchProxy.isSupport(new Object[]{context, anchor, new Integer(width), new Integer(height), new Integer(max), videoKey, callback, new Byte(isPlayOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 995, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, PublishStateListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, anchor, new Integer(width), new Integer(height), new Integer(max), videoKey, callback, new Byte(isPlayOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 995, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, PublishStateListener.class, Boolean.TYPE}, Void.TYPE);
        } else if (this.videoPlayer != null) {
            // The cover info wraps the video key in a one-element JSON array: a key of "v1" gives
            // [{"url":"v1"}], with an empty first ImageInfo argument.
            JSONArray urlList = new JSONArray();
            JSONObject video = new JSONObject();
            try {
                video.put("url", videoKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            urlList.put(video);
            ImageInfo imageInfo = new ImageInfo("", urlList.toString());
            PlayingConfig.Builder configBuilder = new PlayingConfig.Builder();
            // Plays without GIF mode or looping, takes audio focus, and enters full screen only
            // when isPlayOnly is set, which showPopup never does.
            configBuilder.gifMode(false).requestAudioFocus(true).looping(false).enterFullScreen(isPlayOnly);
            // Pins to and tags with the anchor view; playback events reach callback through
            // VideoPlaybackForwarder, and the context's simple class name serves as the context
            // name.
            configBuilder.pinnedView(anchor).tag(anchor).coverImageInfo(imageInfo).contextName(context.getClass().getSimpleName()).playListener(new VideoPlaybackForwarder(this, callback));
            configBuilder.isMute(false).showControllerView(true);
            PlayingConfig playingConfig = configBuilder.build();
            PlayingInfo.Builder infoBuilder = new PlayingInfo.Builder();
            // The video key serves as both path and fallback path and is marked local; maxWidth
            // takes max, while maxHeight takes height.
            infoBuilder.path(videoKey).fallBackPath(videoKey).localVideo(true).width(width).height(height).maxWidth(max).maxHeight(height);
            this.videoPlayer.play(infoBuilder.build(), playingConfig);
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void hideAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], Void.TYPE);
        } else if (this.videoPlayer != null) {
            // Calls replay first, then hides the controller view.
            this.videoPlayer.replay();
            this.videoPlayer.hideControllerView();
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void show(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 997, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 997, new Class[]{Context.class}, Void.TYPE);
        } else if (this.videoPlayer != null && this.videoPlayer.isEnvSetUp(context)) {
            this.videoPlayer.cleanEnv(context);
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public boolean isShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 998, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 998, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns whatever the player's onBackPressed reports, or false when there is no player.
        return this.videoPlayer != null && this.videoPlayer.onBackPressed();
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void dismissFor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 999, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 999, new Class[]{Context.class}, Void.TYPE);
        } else if (this.videoPlayer != null && this.videoPlayer.isFullScreen()) {
            this.videoPlayer.exitFullScreen();
        }
    }

    @Override // com.ss.android.girls.mi.publish.PublishUiController
    public void requestPermissions(Activity activity, int index, int max, String[] selected, PublishExtrasListener callback) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(index), new Integer(max), selected, callback}, this, changeQuickRedirect, false, 1000, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String[].class, PublishExtrasListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(index), new Integer(max), selected, callback}, this, changeQuickRedirect, false, 1000, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String[].class, PublishExtrasListener.class}, Void.TYPE);
        } else if (this.chooser != null) {
            // Opens the chooser's preview with index, max and the selected array passed through;
            // results reach callback through ChooserForwarder.
            this.chooser.enterPreview(activity, index, max, selected, new ChooserForwarder(this, callback));
        }
    }

    /**
     * Picks the upload tuning block for a network type from the "neihan_post_params" setting. WIFI
     * maps to the key "wifi", MOBILE_4G to "_4g", and any other type, null included, to "mobile".
     * For example, WIFI with a setting of {"wifi":{"image_socket_num":3}} returns
     * {"image_socket_num":3}. With no settings service, or no block under the key, it returns an
     * empty object, so callers fall back to their defaults.
     */
    private JSONObject getPostParams(NetworkUtils.NetworkType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 1001, new Class[]{NetworkUtils.NetworkType.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 1001, new Class[]{NetworkUtils.NetworkType.class}, JSONObject.class);
        }
        String type_str = type == NetworkUtils.NetworkType.WIFI ? "wifi" : type == NetworkUtils.NetworkType.MOBILE_4G ? "_4g" : "mobile";
        if (this.settings == null) {
            return new JSONObject();
        }
        JSONObject jsonPostParams = this.settings.getSetting("neihan_post_params", AppParams.emptyDefaults);
        if (jsonPostParams.has(type_str)) {
            return jsonPostParams.optJSONObject(type_str);
        }
        return new JSONObject();
    }
}
