/*
 * Collects diagnostic data for one video playback. It holds the previous and current
 * VideoMetaInfo, engine and player versions, a list of trace strings and a list of JSON event
 * objects. Both lists start null and are created on the first accepted addTrace or addEvents call,
 * so their getters can return null until then. The setters store the caller's list itself, and
 * later adds append into that same list. Each add method first offers the call to a Robust patch
 * through PatchProxy and runs its own body only when no patch takes it.
 */
package com.ss.android.girls.mi.videoplay.model.videolog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLog {
    /**
     * Robust patch hook that PatchProxy consults on every instrumented call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VideoMetaInfo preVideo;
    private VideoMetaInfo currentVideo;
    private VideoVersionInfo versionInfo;
    private List<String> traces;
    private List<JSONObject> events;

    public VideoLog() {

    }

    public VideoMetaInfo getPreVideo() {
        return preVideo;
    }

    public void setPreVideo(VideoMetaInfo preVideo) {
        this.preVideo = preVideo;
    }

    public VideoMetaInfo getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(VideoMetaInfo currentVideo) {
        this.currentVideo = currentVideo;
    }

    public VideoVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VideoVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public List<String> getTraces() {
        return traces;
    }

    public void setTraces(List<String> traces) {
        this.traces = traces;
    }

    public List<JSONObject> getEvents() {
        return events;
    }

    public void setEvents(List<JSONObject> events) {
        this.events = events;
    }

    public void addTrace(String trace) {
        if (PatchProxy.isSupport(new Object[]{trace}, this, changeQuickRedirect, false, 2129, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{trace}, this, changeQuickRedirect, false, 2129, new Class[]{String.class}, void.class);
        } else if (!TextUtils.isEmpty(trace)) {
            // Reached only for a non-empty trace, so a null or empty string leaves traces
            // untouched, possibly still null.
            if (this.traces == null) {
                this.traces = new ArrayList<>();
            }
            this.traces.add(trace);
        }
    }

    public void addEvents(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 2130, new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 2130, new Class[]{JSONArray.class}, void.class);
        } else if (array != null && array.length() > 0) {
            if (this.events == null) {
                this.events = new ArrayList<>();
            }

            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that is not a JSON object is printed and skipped, and the loop
                    // goes on: for [obj, 5, obj] two events are added.
                    JSONObject obj = array.getJSONObject(i);
                    this.events.add(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
