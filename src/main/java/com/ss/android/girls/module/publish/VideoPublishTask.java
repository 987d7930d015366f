/*
 * Publish task for videos. start hands the publish info and this task to the publish dependency's
 * retryTask. When the base class gets the uploaded video's JSON in onError, it calls
 * sendPublishRequest. That method posts the video id to the server and reports success only when
 * status_code is 0. The two cancel paths either cancel work under the task's TaskManager token or
 * dismiss the dependency's UI.
 */
package com.ss.android.girls.module.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mvp.TaskManager;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPublishTask extends PublishTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoPublishTask(com.ss.android.girls.mi.publish.PublishTask publishInfo) {
        super(publishInfo);
    }

    @Override
    public void setCallback(PublishProgressListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 1749, new Class[]{PublishProgressListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 1749, new Class[]{PublishProgressListener.class}, Void.TYPE);
        } else {
            // Called from PublishTask.start with the task itself as the listener.
            PublishService.INSTANCE.getDepend().retryTask(publishInfo, listener);
        }
    }

    @Override
    public boolean sendPublishRequest(String videoInfo) {
        JSONObject jsonObject;
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 1750, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 1750, new Class[]{String.class}, Boolean.TYPE);
        } else {
            try {
                // Malformed videoInfo throws JSONException here; it is caught below and the method
                // returns false.
                jsonObject = new JSONObject(videoInfo);
                // A missing vid does not stop the request; optString supplies a default and the
                // post is still sent.
                String videoId = jsonObject.optString("vid");
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("title", publishInfo.getDraftId()));
                params.add(new NameValuePair("video_id", videoId));
                // The POST blocks until the response arrives; network failures throw into the
                // generic catch and end in false.
                String jsonResult = NetworkUtils.executePost(1024, "http://api.example/item/post_video", params);
                JSONObject json = new JSONObject(jsonResult);
                // A missing status_code maps to -1, and any status other than 0 falls through to
                // false; for example {"status_code":0} with no data still returns true.
                int status = json.optInt("status_code", -1);
                if (status == 0) {
                    JSONObject shareInfo;
                    JSONObject data = json.optJSONObject("data");
                    // When data or share is absent, the publish info is left unchanged but the
                    // result is still true.
                    if (data != null){
                        shareInfo = data.optJSONObject("share");
                    } else {
                        shareInfo = null;
                    }

                    if(shareInfo != null) {
                        publishInfo.setLocation(shareInfo.optString("content"));
                        publishInfo.setTopic(shareInfo.optString("title"));
                        publishInfo.setTag(shareInfo.optString("share_url"));
                    }

                    return true;
                }
            } catch (JSONException e) {
                // Both catches only print the stack trace; every failure path ends at the final
                // return false.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    @Override
    public void submitPost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1751, new Class[0], Void.TYPE);
            return;
        }
        // Cancels everything submitted under this task's token, including a pending
        // PublishCallable.
        TaskManager.getInstance().cancel(presenter);
    }

    @Override
    public void submitPostLocal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1752, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1752, new Class[0], Void.TYPE);
        } else {
            // Used before the upload result has returned; only the dependency's dismiss is called.
            PublishService.INSTANCE.getDepend().dismiss();
        }

    }
}
