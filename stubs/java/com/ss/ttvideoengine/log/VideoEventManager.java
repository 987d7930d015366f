// Stand-in for the outside library class com.ss.ttvideoengine.log.VideoEventManager: members are added as the app's callers need them.
package com.ss.ttvideoengine.log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queue of engine play events; the listener is told after each new event.
 */
public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();

    private JSONArray events = new JSONArray();
    private b listener;

    public void setListener(b listener) {
        this.listener = listener;
    }

    public void addEvent(JSONObject event) {
        synchronized (this) {
            events.put(event);
        }
        if (listener != null) {
            listener.a();
        }
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray result = events;
        events = new JSONArray();
        return result;
    }
}
