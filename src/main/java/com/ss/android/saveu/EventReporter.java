package com.ss.android.saveu;

import android.content.Context;

import com.ss.android.saveu.patch.PatchManager;

import org.json.JSONObject;

/**
 * Starts the update library's work once per application: the patch check, whose events go to the patch manager's
 * listener.
 */
public class EventReporter {
    private static EventReporter sInstance;
    private final Context context;
    private boolean started;
    private Callback callback;

    private EventReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EventReporter getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new EventReporter(context);
        }
        return sInstance;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            PatchManager.getInstance(context).checkPatches();
        }
    }

    /** The app sets none, so plugin download events are not passed on. */
    public Callback getCallback() {
        return callback;
    }

    /** Hears the library's events and the download status of each plugin (see DownloadStatus). */
    public interface Callback {
        void onEvent(Context context, String event, String label, long value, long extValue, JSONObject extJson);

        void onDownloadStatus(String pluginName, int versionCode, int status, int progress, String message);
    }
}
