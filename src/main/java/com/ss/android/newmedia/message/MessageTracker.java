/*
 * Keeps a comma-separated list of handled push ids in the "ids" preference, so a repeated delivery
 * can be detected. markHandled appends an id unless isHandled already finds it. Once the list
 * passes 100 ids, markHandled drops the oldest, keeping the preference bounded. Both methods are
 * synchronized on the single instance.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the ids of push messages already shown or opened, so a message delivered twice shows once.
 */
public class MessageTracker {
    private static final int MAX_IDS = 100;
    private static MessageTracker sInstance;
    private final SharedPreferences prefs;

    private MessageTracker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_message_tracker", Context.MODE_PRIVATE);
    }

    public static synchronized MessageTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageTracker(context);
        }
        return sInstance;
    }

    public synchronized boolean isHandled(int id) {
        // Commas are added around the list and the id, so the match covers whole ids only: 7
        // matches in "3,7,9" and does not match in "17".
        return ("," + prefs.getString("ids", "") + ",").contains("," + id + ",");
    }

    public synchronized void markHandled(int id) {
        if (isHandled(id)) {
            return;
        }
        String ids = prefs.getString("ids", "");
        // New ids go at the end, for example "3,7" plus 9 becomes "3,7,9".
        ids = ids.isEmpty() ? String.valueOf(id) : ids + "," + id;
        String[] parts = ids.split(",");
        // With 101 entries, everything up to and including the first comma is cut, so the oldest
        // id goes and 100 remain.
        if (parts.length > MAX_IDS) {
            ids = ids.substring(ids.indexOf(',') + 1);
        }
        // apply writes in the background; the in-memory preference value is already updated for
        // the next isHandled call.
        prefs.edit().putString("ids", ids).apply();
    }
}
