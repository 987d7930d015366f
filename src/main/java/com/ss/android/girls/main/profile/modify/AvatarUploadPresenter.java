/*
 * Presenter for the profile editing screen: it saves the edited profile and uploads a new avatar.
 * A profile save runs ProfileFetchTask through submitUntracked, and the result comes back as
 * message 2 in onMessage, which shows success or error on the ModifyInfoView. An avatar upload is
 * a chain of steps: fetchAuthToken runs AuthFetchTask, that task posts AuthUploadTask on handler,
 * and AuthUploadTask starts uploadService with an UploadListener that reports through
 * onAvatarUploaded. The three services come from PluginManager, and the task classes in this
 * package read them directly. saveAvatar writes a bitmap to a cache file whose location the
 * constructor fixes.
 */
package com.ss.android.girls.main.profile.modify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.BitmapFileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.base.settings.AppParams;
import com.ss.android.girls.mi.profile.model.UserProfile;
import com.ss.android.girls.mi.profile.repo.ProfileRepo;
import com.ss.android.girls.mi.settings.SettingModule;
import com.ss.android.girls.mi.upload.UploadModule;
import com.ss.android.girls.mi.upload.UploadProgressListener;
import com.ss.android.girls.mvp.BasePresenter;
import com.ss.android.girls.mvp.Response;
import com.ss.android.girls.shell.PluginManager;

import java.io.File;

import org.json.JSONObject;

public class AvatarUploadPresenter extends BasePresenter<ModifyInfoView>{
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both stay null when external storage is not mounted at construction, and then saveAvatar
     * returns null.
     */
    private String avatarDir;
    private String avatarFileName;

    SettingModule settingsStore;
    ProfileRepo profileService;
    /**
     * Package-private so that AuthUploadTask can call startUpload through its fetch task's
     * presenter.
     */
    UploadModule uploadService;

    public AvatarUploadPresenter(Context context){
        settingsStore = PluginManager.getInstance().getService(SettingModule.class);
        profileService = PluginManager.getInstance().getService(ProfileRepo.class);
        uploadService = PluginManager.getInstance().getService(UploadModule.class);

        // Only the state string "mounted" (Environment.MEDIA_MOUNTED) sets the path. Read-only
        // storage reports a different state and leaves the path unset.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // For a package named com.example.app the directory is <external
            // storage>/Android/data/com.example.app/cache/avatar.
            avatarDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                    + context.getPackageName() + "/cache/avatar";
            avatarFileName = "avatar.data";
        }
    }

    public void uploadProfile(UserProfile p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 894,
                new Class[]{UserProfile.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 894,
                    new Class[]{UserProfile.class}, void.class);
        } else {
            // the result comes back as message 2 in onMessage
            submitUntracked(new ProfileFetchTask(this, p), 2);
        }
    }

    public void fetchAuthToken(Context context, String path) {
        if (PatchProxy.isSupport(new Object[]{context, path}, this, changeQuickRedirect, false, 895,
                new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, path}, this, changeQuickRedirect, false, 895,
                    new Class[]{Context.class, String.class}, void.class);
        } else {
            // No message id is passed here, unlike uploadProfile. The outcome reaches the view
            // through AuthFetchTask and UploadListener, not through onMessage.
            submitRunnable(new AuthFetchTask(this, context, path));
        }
    }

    JSONObject getPostParams(NetworkUtils.NetworkType netType) {
        if (PatchProxy.isSupport(new Object[]{netType}, this, changeQuickRedirect, false, 896,
                new Class[]{NetworkUtils.NetworkType.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{netType}, this, changeQuickRedirect, false, 896,
                    new Class[]{NetworkUtils.NetworkType.class}, JSONObject.class);
        }
        // Maps the network type to a key inside the neihan_post_params setting: WIFI gives "wifi",
        // MOBILE_4G gives "_4g", and every other type, null included, gives "mobile".
        String prefKey = "mobile";
        if (netType == NetworkUtils.NetworkType.WIFI) {
            prefKey = "wifi";
        } else if (netType == NetworkUtils.NetworkType.MOBILE_4G) {
            prefKey = "_4g";
        }
        JSONObject defaultParams = settingsStore.getSetting("neihan_post_params", AppParams.emptyDefaults);
        // A missing key yields a fresh empty object, so the caller reads only its own defaults.
        if (defaultParams.has(prefKey)) {
            return defaultParams.optJSONObject(prefKey);
        }
        return new JSONObject();
    }

    public File saveAvatar(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 897,
                new Class[]{Bitmap.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, 897,
                    new Class[]{Bitmap.class}, File.class);
        }
        // A null bitmap, an unset directory or a failed write each give null. On success the file
        // is avatarDir + "/avatar.data".
        if (bitmap != null && !TextUtils.isEmpty(avatarDir)) {
            if(BitmapFileUtils.saveBitmap(bitmap, avatarDir, avatarFileName)) {
                return new File(avatarDir + "/" + avatarFileName);
            }
        }
        return null;
    }

    public UserProfile getProfile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 898, new Class[0],
                UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 898,
                    new Class[0], UserProfile.class);
        }
        return profileService.getProfile();
    }

    @Override
    public void onMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 899,
                new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 899,
                    new Class[]{Message.class}, void.class);
            return;
        }
        // Only what == 2 is handled, the id uploadProfile passes; other ids fall through with no
        // effect.
        switch(message.what) {
            case 2: {
                // A result that is not a Response, null included, is reported as a save error with
                // no message.
                if (message.obj instanceof Response) {
                    if (((Response)message.obj).isSuccess()) {
                        getView().onSaveSuccess((UserProfile)((Response)message.obj).getData());
                    } else {
                        getView().onSaveError(((Response)message.obj).getMessage());
                    }
                } else {
                    getView().onSaveError(null);
                }
                break;
            }
        }
    }

    @Override public void onDetachedMessage(Message message) {}

    final class UploadListener implements UploadProgressListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Progress, retry and cancel events are dropped; only onError and onSuccess reach the
         * view.
         */
        @Override public void onProgress(int progress) {}
        @Override public void onRetry(int progress) {}
        @Override public void onCancel(int progress) {}

        @Override
        public void onError(String errorInfo) {
            if (PatchProxy.isSupport(new Object[]{errorInfo}, this, changeQuickRedirect, false, 892,
                    new Class[]{String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{errorInfo}, this, changeQuickRedirect, false, 892,
                        new Class[]{String.class}, void.class);
                return;
            }
            ModifyInfoView view = getView();
            if (view != null) {
                try {
                    JSONObject object = new JSONObject(errorInfo);
                    String avatar = object.optString("uris");
                    view.onAvatarUploaded(true, avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onAvatarUploaded(false, null);
                }
            }
        }

        @Override
        public void onSuccess(int costTime) {
            if (PatchProxy.isSupport(new Object[]{new Integer(costTime)}, this, changeQuickRedirect, false, 893,
                    new Class[]{int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(costTime)}, this, changeQuickRedirect, false, 893,
                        new Class[]{int.class}, void.class);
                return;
            }
            ModifyInfoView view = getView();
            if (view != null) {
                view.onAvatarUploaded(false, null);
            }
        }
    }
}
