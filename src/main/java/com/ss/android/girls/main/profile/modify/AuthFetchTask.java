/*
 * Fetches an upload auth value for a local avatar file, then either hands it to an AuthUploadTask
 * or reports a failed upload to the presenter's view. AvatarUploadPresenter.fetchAuthToken creates
 * it and runs it through submitRunnable. When the auth value is good, the next step is posted to
 * the presenter's handler. The task keeps the presenter, context and file path, and AuthUploadTask
 * later reads them through its authTask field. When a Robust patch supplies run, the patch
 * replaces the whole body.
 */
package com.ss.android.girls.main.profile.modify;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;

import org.json.JSONObject;

public class AuthFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives AuthUploadTask the handler, the upload settings and the upload service, and gives this
     * task the view for failure reports.
     */
    final AvatarUploadPresenter presenter;
    final Context context;
    /**
     * Local image path; AuthUploadTask uploads it as the only file.
     */
    final String filePath;

    AuthFetchTask(AvatarUploadPresenter presenter, Context context, String path) {
        this.presenter = presenter;
        this.context = context;
        this.filePath = path;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 891, new Class[0], void.class);
            return;
        }
        try {
            // The response body is parsed as a JSON object, so a reply that is not a JSON object
            // throws and reaches the catch below.
            String response = NetworkUtils.executeGet(1024, "https://i.api.example/girls/openapi/get_auth");
            JSONObject responseJson = new JSONObject(response);
            // Only status_code 0 continues, and a missing code reads as -1. A failed status, a
            // missing "data" object or any exception is reported to the view as a failed upload.
            if (responseJson.optInt("status_code", -1) == 0) {
                JSONObject dataObject = responseJson.optJSONObject("data");
                if (dataObject != null) {
                    // optString gives an empty string for a missing key, so a missing AuthSha1 and
                    // an empty one both take the failure branch.
                    String authSha1 = dataObject.optString("AuthSha1");
                    if (TextUtils.isEmpty(authSha1)) {
                        ModifyInfoView view = presenter.getView();
                        if (view != null) {
                            view.onAvatarUploaded(false, null);
                        }
                        return;
                    } else {
                        // The upload step is posted to the presenter's handler instead of running
                        // here, and the return skips the shared failure report below.
                        presenter.handler.post(new AuthUploadTask(this, authSha1));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view may be detached by now, so a null view drops the report without notice.
        ModifyInfoView view = presenter.getView();
        if (view != null) {
            view.onAvatarUploaded(false, null);
        }
    }
}
