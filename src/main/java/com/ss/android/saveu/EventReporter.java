package com.ss.android.saveu;

import android.content.Context;

import com.ss.android.saveu.patch.PatchManager;

/**
 * Starts the update library's work once per application: the patch check, whose events go to the patch manager's
 * listener.
 */
public class EventReporter {
    private static EventReporter sInstance;
    private final Context context;
    private boolean started;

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
}
