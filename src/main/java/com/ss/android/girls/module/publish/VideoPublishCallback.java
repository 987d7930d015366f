/*
 * Handles the result of picking a video for a new post. The first selected path opens
 * PublishVideoActivity, getPathForId accepts or rejects an id by range, and a cancelled pick logs
 * an enter_publish event tagged as video. The activity to start from is reached through the
 * OpenVideoClickListener's dialog field, so that dialog must still reference its activity when the
 * selection returns.
 */
package com.ss.android.girls.module.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.MediaSelectionListener;
import com.ss.android.girls.shell.AppLogProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPublishCallback implements MediaSelectionListener {
    /**
     * Holds the click listener, not an activity; the activity is reached through its dialog.
     */
    final OpenVideoClickListener activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoPublishCallback(OpenVideoClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(List<String> path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 1691, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 1691, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Only the first path is used; an empty list throws IndexOutOfBoundsException.
        PublishVideoActivity.start(activity.dialog.activity, path.get(0));
    }

    @Override
    public String getPathForId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1692, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1692, new Class[]{Long.TYPE}, String.class);
        }
        // Returns null for 0 through 30*60*1000+1000 = 1,801,000 inclusive; for example 1,801,001
        // or -1 gets the message string instead.
        if ((id >= 0) && (id <= 30 * 60 * 1000 + 1000)) return null;
        // With no format arguments, String.format returns the literal text unchanged.
        return String.format("视频长度不符合要求");
    }


    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1693, new Class[0], Void.TYPE);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // If put throws, onEvent is never reached because it sits after put in the same try, so no
        // event is logged.
        try {
            jsonObject.put("item_type", "video");
            AppLogProxy.getInstance().onEvent("enter_publish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
