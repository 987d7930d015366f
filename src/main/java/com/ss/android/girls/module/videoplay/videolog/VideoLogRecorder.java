/*
 * Keeps at most five VideoLog entries, the newest last: startRecord opens one per playback,
 * addTrace and addEvent append to the newest, and getVideoLogStr turns all of them into a JSON
 * array. startRecord, addTrace and addEvent are synchronized on the enum constant, and a trace or
 * event that arrives before any startRecord opens an empty entry first.
 */
package com.ss.android.girls.module.videoplay.videolog;

import android.content.Context;

import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;
import com.ss.android.girls.mi.videoplay.model.videolog.VideoLog;
import com.ss.android.girls.mi.videoplay.model.videolog.VideoMetaInfo;
import com.ss.android.girls.mi.videoplay.model.videolog.VideoVersionInfo;
import com.ss.android.girls.mi.videoplay.service.IVideoLogService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps a trace of the last few playbacks (controller and player calls, engine events) and saves
 * it to the preferences when the play environment is cleaned.
 */
public enum VideoLogRecorder implements IVideoLogService {
    RECORDER;

    private static final int MAX_LOGS = 5;
    private static final String PREF_NAME = "video_log";

    private final LinkedList<VideoLog> logs = new LinkedList<>();
    private final VideoVersionInfo versionInfo = new VideoVersionInfo();
    /**
     * Null until setup is called; saveToPref does nothing before then.
     */
    private Context context;

    public void setup(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayerVersion(String version) {
        versionInfo.setPlayerVersion(version);
    }

    public void setEngineVersion(String version) {
        versionInfo.setEngineVersion(version);
    }

    /**
     * Opens a new log for the incoming video, remembering the one it replaces.
     */
    public synchronized void startRecord(PlayingInfo preInfo, PlayingConfig preConfig, PlayingInfo info, PlayingConfig config) {
        VideoLog log = new VideoLog();
        log.setPreVideo(new VideoMetaInfo(preInfo, preConfig));
        log.setCurrentVideo(new VideoMetaInfo(info, config));
        // Every log gets the recorder's one versionInfo object, so a version set later shows up
        // for older entries too.
        log.setVersionInfo(versionInfo);
        logs.addLast(log);
        // A sixth entry pushes out the oldest, so the list holds the five newest.
        while (logs.size() > MAX_LOGS) {
            logs.removeFirst();
        }
    }

    private VideoLog current() {
        if (logs.isEmpty()) {
            // Runs inside the caller's lock; the reentrant monitor lets startRecord take it again.
            startRecord(null, null, null, null);
        }
        return logs.getLast();
    }

    public synchronized void addTrace(String trace) {
        // Each trace is prefixed with the wall-clock time in milliseconds and a space.
        current().addTrace(System.currentTimeMillis() + " " + trace);
    }

    public synchronized void addEvent(JSONArray events) {
        current().addEvents(events);
    }

    public void saveToPref() {
        if (context != null) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_NAME, getVideoLogStr()).apply();
        }
    }

    @Override
    public synchronized List<VideoLog> getVideoLog() {
        return new ArrayList<>(logs);
    }

    @Override
    public synchronized String getVideoLogStr() {
        JSONArray array = new JSONArray();
        try {
            for (VideoLog log : logs) {
                JSONObject obj = new JSONObject();
                // org.json removes a key put with null, so a missing part is left out of the entry
                // rather than written as null.
                obj.put("pre", log.getPreVideo() == null ? null : log.getPreVideo().toJson());
                obj.put("current", log.getCurrentVideo() == null ? null : log.getCurrentVideo().toJson());
                obj.put("player_version", versionInfo.getPlayerVersion());
                obj.put("engine_version", versionInfo.getEngineVersion());
                obj.put("traces", log.getTraces() == null ? null : new JSONArray(log.getTraces()));
                obj.put("events", log.getEvents() == null ? null : new JSONArray(log.getEvents()));
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
