/*
 * Supplies the callbacks that a video playback component calls through IVideoHelperListener:
 * appending common parameters to request URLs, reporting image load outcomes, and forwarding
 * per-video statistics to the event log. Each method is a thin bridge to AppLogProxy,
 * MonitorReporter or AppLog and keeps no state of its own. When a PatchProxy redirect is supported
 * it replaces the method body, and boolean arguments are passed to it as byte 1 or 0.
 */
package com.ss.android.girls.video;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.girls.mi.videoplay.callback.IVideoHelperListener;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.sdk.MonitorReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoHelperListenerImpl implements IVideoHelperListener {
    public static ChangeQuickRedirect patchRedirect;

    public VideoHelperListenerImpl() {
    }

    @Override
    public String addCommonParams(String url, boolean needCommonHeaders) {
        if (PatchProxy.isSupport(new Object[]{url, needCommonHeaders ? (byte) 1 : 0}, this, patchRedirect, false, 1121, new Class[]{String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, needCommonHeaders ? (byte)1 : 0}, this, patchRedirect, false, 1121, new Class[]{String.class, Boolean.TYPE}, String.class);
        } else {
            Log.d("VideoHelperListenerImpl", "addCommonParams");
            // Delegates entirely to the shared AppLogProxy instance, passing url and
            // needCommonHeaders through unchanged.
            return AppLogProxy.getInstance().addCommonParams(url, needCommonHeaders);
        }
    }

    @Override
    public void onFinalImageSet(boolean isGif) {
        if (PatchProxy.isSupport(new Object[]{isGif ? (byte) 1 : 0}, this, patchRedirect, false, 1122, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isGif ? (byte)1 : 0}, this, patchRedirect, false, 1122, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            Log.d("VideoHelperListenerImpl", "onFinalImageSet");
            // Success and failure report under the same event key, chosen by isGif, and differ
            // only in the status value: 0 here and 1 in onFailure.
            MonitorReporter.reportStatusRate(isGif ? "essay_load_gif_image" : "essay_load_static_image", 0, (JSONObject) null);
        }
    }

    @Override
    public void onFailure(boolean isGif) {
        if (PatchProxy.isSupport(new Object[]{isGif ? (byte) 1 : 0}, this, patchRedirect, false, 1123, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isGif ? (byte)1 : 0}, this, patchRedirect, false, 1123, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            Log.d("VideoHelperListenerImpl", "onFailure");
            MonitorReporter.reportStatusRate(isGif ? "essay_load_gif_image" : "essay_load_static_image", 1, (JSONObject) null);
        }
    }

    @Override
    public void recordSDKVideoLog(Context context, JSONArray videoStatArray) {
        if (PatchProxy.isSupport(new Object[]{context, videoStatArray}, this, patchRedirect, false, 1124, new Class[]{Context.class, JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, videoStatArray}, this, patchRedirect, false, 1124, new Class[]{Context.class, JSONArray.class}, Void.TYPE);
        } else if (videoStatArray != null && context != null) {
            Log.d("VideoHelperListenerImpl", "recordSDKVideoLog");
            // The application context is handed to AppLog, so the caller's own context is not kept
            // by the logging call.
            context = context.getApplicationContext();
            for (int i = 0; i < videoStatArray.length(); ++i) {
                try {
                    // Each element is logged as its own video_playq event. An element that is not
                    // a JSON object throws, is printed and skipped, and the loop continues with
                    // the next one.
                    JSONObject o = videoStatArray.getJSONObject(i);
                    AppLog.logEvent(context, "video_playq", o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
