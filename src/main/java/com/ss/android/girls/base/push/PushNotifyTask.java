/*
 * Holds the thirteen values of one push message and, when run, delivers it. A non-silent message
 * is first offered to NotificationHelper as a popup. If the message is silent or the popup is not
 * shown, a regular notification is posted instead. Whichever path is taken,
 * NotificationHelper.finishNotify is called last with the same id and notifier.
 */
package com.ss.android.girls.base.push;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.Notifier;
import com.ss.android.newmedia.message.MessageTracker;

import org.json.JSONObject;

/**
 * Background task that delivers a push message as a popup or a notification.
 */

public final class PushNotifyTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final Notifier notifier;
    final String title;
    final String content;
    final int notifyId;
    final JSONObject extras;
    final int style;
    final int priority;
    final int category;
    final String action;
    final boolean silent;
    final String tag;
    final int count;

    /**
     * The parameter order differs from the field order, so callers must follow this constructor's
     * order, not the field list.
     */
    PushNotifyTask(boolean silent, JSONObject extras, String title, String content, int notifyId, Context context, Notifier notifier, int style, int priority, int category, String action, String tag, int count) {
        this.silent = silent;
        this.extras = extras;
        this.title = title;
        this.content = content;
        this.notifyId = notifyId;
        this.context = context;
        this.notifier = notifier;
        this.style = style;
        this.priority = priority;
        this.category = category;
        this.action = action;
        this.tag = tag;
        this.count = count;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 390, new Class[0], Void.TYPE);
            return;
        }

        //通知
        if (!silent && NotificationHelper.tryShowPopup(extras, title, content, notifyId, context, notifier, style, priority, category, action, silent)) {
            // Only the popup path marks the id as handled in MessageTracker; the notification path
            // does not.
            MessageTracker.getInstance(context).markHandled(notifyId);
        } else {
            NotificationHelper.showNotification(extras, title, content, notifyId, context, notifier, style, tag, count, priority, category, action, this.silent);
        }
        // Runs after both branches, so every delivery ends with the same finishing call.
        NotificationHelper.finishNotify(context, notifyId, notifier);
    }
}
