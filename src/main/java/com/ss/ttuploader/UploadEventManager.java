package com.ss.ttuploader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the log of each finished or failed upload; the newest 50 are kept.
 */
public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private final List<JSONObject> mEvents = new ArrayList<>();

    public synchronized void addEvent(JSONObject event) {
        if (event == null) {
            return;
        }
        if (mEvents.size() >= 50) {
            mEvents.remove(0);
        }
        mEvents.add(event);
    }

    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(mEvents);
    }
}
