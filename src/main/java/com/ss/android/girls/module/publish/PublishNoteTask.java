/*
 * Publishes a note by posting form parameters built from the inherited publishInfo, and on success
 * copies sharing details from the reply back into publishInfo. setCallback forwards publishInfo
 * and the progress listener to PublishService's dependency. sendPublishRequest does the post and
 * reports success as a boolean. submitPost cancels the inherited presenter through TaskManager,
 * and submitPostLocal calls the dependency's dismiss.
 */
package com.ss.android.girls.module.publish;

import android.text.TextUtils;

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

public class PublishNoteTask extends PublishTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PublishNoteTask(com.ss.android.girls.mi.publish.PublishTask publishInfo) {
        super(publishInfo);
    }

    @Override
    public void setCallback(PublishProgressListener callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 1686, new Class[]{PublishProgressListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 1686, new Class[]{PublishProgressListener.class}, Void.TYPE);
            return;
        }
        // The listener is not stored on this object; it is passed straight through.
        PublishService.INSTANCE.getDepend().publishTask(publishInfo, callback);
    }

    @Override
    public boolean sendPublishRequest(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 1687, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 1687, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both take the branch that
        // posts without a uris parameter.
        if (TextUtils.isEmpty(str)) {

            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("text", publishInfo.getTitle()));
                params.add(new NameValuePair("title", publishInfo.getDraftId()));
                // Any exception from the post or from parsing the reply is caught below, and the
                // method then returns false.
                String result = NetworkUtils.executePost(10 * 1024, "http://i.publish.example/girls/item/post_note", params);
                JSONObject jsonObject = new JSONObject(result);
                // Only status_code 0 counts as success; a missing status_code reads as -1 and
                // fails.
                if (jsonObject.optInt("status_code", -1) == 0) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    JSONObject shareJson = null;
                    if (dataJson != null) {
                        shareJson = dataJson.optJSONObject("share");
                    }
                    // Share fields are copied only when both data and data.share are JSON objects,
                    // and a key missing from share becomes an empty string. Success is returned
                    // even when no share object came back.
                    if (shareJson != null) {
                        publishInfo.setLocation(shareJson.optString("content"));
                        publishInfo.setTopic(shareJson.optString("title"));
                        publishInfo.setTag(shareJson.optString("share_url"));
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A str that is not valid JSON throws JSONException here, so nothing is posted and
                // the method returns false.
                JSONObject event = new JSONObject(str);
                // A missing uris key yields an empty string, which is still sent as the uris
                // parameter.
                String uris = event.optString("uris");
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("text", publishInfo.getTitle()));
                params.add(new NameValuePair("title", publishInfo.getDraftId()));
                params.add(new NameValuePair("uris", uris));
                String result = NetworkUtils.executePost(10 * 1024, "http://i.publish.example/girls/item/post_note", params);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optInt("status_code", -1) == 0) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    JSONObject shareJson = null;
                    if (dataJson != null) {
                        shareJson = dataJson.optJSONObject("share");
                    }
                    if (shareJson != null) {
                        publishInfo.setLocation(shareJson.optString("content"));
                        publishInfo.setTopic(shareJson.optString("title"));
                        publishInfo.setTag(shareJson.optString("share_url"));
                    }
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached after any caught exception or any status_code other than 0.
        return false;
    }

    @Override
    public void submitPost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Void.TYPE);
            return;
        }
        TaskManager.getInstance().cancel(presenter);
    }

    @Override
    public void submitPostLocal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Void.TYPE);
            return;
        }
        PublishService.INSTANCE.getDepend().dismiss();
    }
}
