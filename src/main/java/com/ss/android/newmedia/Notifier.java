/*
 * Posts and cancels notifications through the system NotificationManager.
 */
package com.ss.android.newmedia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts and removes the app's notifications.
 */
public class Notifier {
    private final NotificationManager manager;

    public Notifier(Context context) {
        // The application context is used, so no activity is held.
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A notification is identified by the tag and id together; cancel needs the same pair to
     * remove it.
     */
    public void notify(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }

    public void cancel(String tag, int id) {
        manager.cancel(tag, id);
    }
}
