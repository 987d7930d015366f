/*
 * Starts the sliced upload of the avatar file once AuthFetchTask has got the auth value.
 * Everything else comes from that task: the file path and context, and, through its presenter, the
 * upload settings for the current network and the upload service. Upload callbacks go to a new
 * AvatarUploadPresenter.UploadListener, which reports to the presenter's view.
 */
package com.ss.android.girls.main.profile.modify;

import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.upload.UploadImageParams;
import com.ss.android.girls.mi.upload.UploadParams;

import org.json.JSONObject;

public class AuthUploadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AuthFetchTask authTask;
    /**
     * Non-empty value from the get_auth response, passed as the upload's file id.
     */
    final String authSha1;

    AuthUploadTask(AuthFetchTask task, String sha1) {
        this.authTask = task;
        this.authSha1 = sha1;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], void.class);
            return;
        }
        // Reads the host's cookie string from the shared WebView CookieManager; the result is null
        // when no cookies are stored.
        String cookies = CookieManager.getInstance().getCookie("http://www.api.example");
        // getPostParams returns the settings block for WiFi, 4G or other mobile, or an empty
        // object, and each optInt below falls back to its default.
        JSONObject postParams = authTask.presenter.getPostParams(NetworkUtils.getNetworkType(authTask.context));
        // With an empty settings object the upload uses 0 file retries, 1 socket, slice timeout
        // 15, max fail time 120, slice size 524288 (512 × 1024) and 0 slice retries.
        UploadParams params = new UploadImageParams.ImageParamsBuilder().setFiles(new String[] {authTask.filePath})
                .setFilePath(cookies)
                .setFileId(authSha1)
                .setFileRetryCount(postParams.optInt("image_file_retry_count", 0))
                .setSocketNum(postParams.optInt("image_socket_num", 1))
                .setSliceTimeout(postParams.optInt("image_slice_timeout", 15))
                .setMaxFailTime(postParams.optInt("image_max_fail_time", 120))
                .setSliceSize(postParams.optInt("image_slice_size", 524288))
                .setSliceRetryCount(postParams.optInt("image_slice_retry_count", 0))
                .build();
        // The listener is an inner object of the same presenter, so its callbacks read that
        // presenter's current view.
        authTask.presenter.uploadService.startUpload(params, authTask.presenter.new UploadListener());
    }
}
