package com.ss.android.newmedia.message;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A push message was opened: its notification goes away and it counts as handled.
 */
public class MessageHandler {
    private static MessageHandler sInstance;
    private final Context context;

    private MessageHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageHandler(context);
        }
        return sInstance;
    }

    public synchronized void onMessageClicked(int id) {
        if (id < 0) {
            return;
        }
        MessageTracker.getInstance(context).markHandled(id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /** The opened message has been routed to its screen: nothing is left pending. */
    public void onClickHandled() {
    }
}
