/*
 * Takes push messages from arrival to the screen. handleMessage drops empty or already handled
 * messages, parses the JSON, adds the channel and extra data to it, and passes the fields to a
 * PushNotifyTask on a new thread. tryShowPopup queues a popup entry on the main thread, and
 * showNextPopup shows the queued entries one dialog at a time. Each dialog's dismiss listener
 * starts the next one. showNotification posts a system notification instead. Both paths open the
 * message with an intent from buildOpenIntent, and finishNotify records the id so a later delivery
 * is ignored.
 */
package com.ss.android.girls.base.push;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ies.uikit.base.HostActivity;
import com.ss.android.common.lifecycle.ActivityTracker;
import com.ss.android.common.util.TaskController;
import com.ss.android.girls.base.R;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.image.ImageInfo;
import com.ss.android.image.ImageStorage;
import com.ss.android.newmedia.Notifier;
import com.ss.android.newmedia.message.MessageTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a push message. The message is JSON text: title, text, open_url (the screen to open, e.g.
 * snssdk1234://detail?item_id=1), image_url, style (1: a popup over the app when it is in front), priority,
 * category, silent. Opening it goes through AdsAppActivity.
 */
public class NotificationHelper {
    /**
     * One id serves as the Android 8.0+ channel created in showNotification and is also passed to
     * PushNotifyTask.
     */
    private static final String CHANNEL_ID = "push";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The popup queue. It is read and changed only on the main thread, through sMainHandler posts
     * and dialog callbacks, and it is sorted again after every add.
     */
    private static final List<PopupEntry> sPopups = new ArrayList<>();
    /**
     * The popup on screen, or null when none is showing. While it is set, showNextPopup shows
     * nothing else.
     */
    private static Dialog sShowingPopup;

    /**
     * Holds what a popup needs, copied out of the JSON when the popup is queued, so the main
     * thread never reads the message itself.
     */
    static class PopupEntry {
        final int priority;
        final int id;
        final String title;
        final String content;
        final String imageUrl;
        final Intent intent;

        PopupEntry(int priority, int id, String title, String content, String imageUrl, Intent intent) {
            this.priority = priority;
            this.id = id;
            this.title = title;
            this.content = content;
            this.imageUrl = imageUrl;
            this.intent = intent;
        }
    }

    /** The popup's image view, loaded by PushImageLoader. */
    public static class PushImageView extends ImageView {
        public PushImageView(Context context) {
            super(context);
        }
    }

    /**
     * A message arrived from channel from (1 push, 2 alert). A message already shown is dropped; alert false
     * shows it quietly and never as a popup.
     */
    public static void handleMessage(Context context, int from, int id, String content, String extra, boolean alert) {
        // The isHandled check only catches ids that finishNotify has already marked.
        if (TextUtils.isEmpty(content) || MessageTracker.getInstance(context).isHandled(id)) {
            return;
        }
        JSONObject msg;
        try {
            // Malformed JSON drops the message without any trace.
            msg = new JSONObject(content);
            // These two keys are written into the message object because buildOpenIntent later
            // reads them back from the same object.
            msg.put("msg_from", from);
            msg.put("message_extra", extra);
        } catch (Exception e) {
            return;
        }
        // Either switch makes the message silent. For example, alert true with "silent": true
        // gives silent = true.
        boolean silent = !alert || msg.optBoolean("silent");
        // Every message gets its own thread. Missing fields reach the task as "" or 0 through the
        // opt getters.
        new Thread(new PushNotifyTask(silent, msg, msg.optString("title"), msg.optString("text"), id, context,
                new Notifier(context), msg.optInt("style"), msg.optInt("priority"), msg.optInt("category"),
                msg.optString("open_url"), CHANNEL_ID, 1)).start();
    }

    /** The intent that opens the message through AdsAppActivity. */
    private static Intent buildOpenIntent(Context context, JSONObject extras, int id, String action) {
        Intent intent = new Intent(context, AdsAppActivity.class);
        // With no action, the intent carries no data but still opens the activity.
        if (!TextUtils.isEmpty(action)) {
            intent.setData(Uri.parse(action));
        }
        intent.putExtra("from_notification", true);
        // If msg_from is missing, channel 1 is used. The same value is stored under both msg_from
        // and message_from.
        intent.putExtra("msg_from", extras.optInt("msg_from", 1));
        intent.putExtra("msg_id", id);
        intent.putExtra("message_from", extras.optInt("msg_from", 1));
        intent.putExtra("message_extra", extras.optString("message_extra"));
        // The intent may be started from a context that is not an Activity, such as the
        // application context used by the popup. Android requires NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Shows the message as a popup over the screen in front when it asks for one (style 1); higher priority
     * popups show first. False when it is not shown that way.
     */
    static boolean tryShowPopup(JSONObject extras, String title, String content, int id, Context context, Notifier notifier,
                                int style, int priority, int category, String action, boolean silent) {
        Activity top = ActivityTracker.getTopActivity();
        // A popup needs all of these: the message is not silent, it asks for style 1, and the top
        // activity is a HostActivity that reports itself active.
        if (silent || style != 1 || !(top instanceof HostActivity) || !((HostActivity) top).isActive()) {
            return false;
        }
        final PopupEntry entry = new PopupEntry(priority, id, title, content, extras.optString("image_url"),
                buildOpenIntent(context, extras, id, action));
        // True only means the popup was queued. It is shown later on the main thread, and only
        // once showNextPopup finds a usable top activity.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sPopups.add(entry);
                Collections.sort(sPopups, new PriorityComparator());
                showNextPopup();
            }
        });
        return true;
    }

    private static void showNextPopup() {
        Activity top = ActivityTracker.getTopActivity();
        Activity owner = sShowingPopup != null ? sShowingPopup.getOwnerActivity() : null;
        // If the showing dialog's owner is finishing or destroyed, the slot is freed so the queue
        // cannot get stuck. isDestroyed exists only from API 17.
        if (owner != null && (owner.isFinishing() || (Build.VERSION.SDK_INT >= 17 && owner.isDestroyed()))) {
            sShowingPopup = null;
        }
        // When nothing can be shown, entries stay queued until the next add or dismiss calls this
        // method again.
        if (sShowingPopup != null || sPopups.isEmpty() || top == null || top.isFinishing()) {
            return;
        }
        // An entry leaves the queue only at the moment its dialog is about to be shown.
        PopupEntry entry = sPopups.remove(0);
        final Dialog dialog = new Dialog(top);
        // The owner is recorded so the check above can later tell whether the owner activity is
        // gone.
        dialog.setOwnerActivity(top);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.push_popup);
        ((TextView) dialog.findViewById(R.id.push_popup_title)).setText(entry.title);
        ((TextView) dialog.findViewById(R.id.push_popup_text)).setText(entry.content);
        // The image view is added only when a URL is present. It fills the container's width and
        // takes the height it needs.
        if (!TextUtils.isEmpty(entry.imageUrl)) {
            PushImageView image = new PushImageView(top);
            image.setAdjustViewBounds(true);
            ((ViewGroup) dialog.findViewById(R.id.push_popup_image)).addView(image,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The URL is passed to ImageInfo wrapped as a one-element JSON array string.
            new PushImageLoader(top, new TaskController(), 4, 1, 1, new ImageStorage(top), 720, 720)
                    .displayImage(image, new ImageInfo(null, new JSONArray().put(entry.imageUrl).toString()), true);
        }
        // The open button runs PopupClickListener first and then closes the dialog. Closing it
        // fires the dismiss listener below.
        final PopupClickListener open = new PopupClickListener(top.getApplicationContext(), entry.id, true, entry.intent);
        dialog.findViewById(R.id.push_popup_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.push_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                // The slot is cleared only if it still holds this dialog. The method then shows
                // the next queued popup, which is how the queue is worked through.
                if (sShowingPopup == dialog) {
                    sShowingPopup = null;
                }
                showNextPopup();
            }
        });
        // The slot is set before show(), so a nested call to showNextPopup sees it as taken.
        sShowingPopup = dialog;
        dialog.show();
        // The show event is logged with value -1 and a dismiss flag of 0.
        logPopupEvent(top, "pop_window_show", entry.id, -1L, false);
    }

    /** Posts the message as a notification whose tap opens it through AdsAppActivity. */
    static void showNotification(JSONObject extras, String title, String content, int id, Context context, Notifier notifier,
                                 int style, String tag, int count, int priority, int category, String action, boolean silent) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8.0+ the channel is created on every call. Creating a channel whose id
            // already exists only updates its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The message id is used as the request code, so each message gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras when an id repeats, and FLAG_IMMUTABLE exists
        // only from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, buildOpenIntent(context, extras, id, action), flags);
        // The priority is clamped to the range MIN..MAX, that is -2..2. For example, 5 becomes 2
        // and -7 becomes -2.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.status_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setNumber(count)
                .setPriority(Math.max(NotificationCompat.PRIORITY_MIN, Math.min(NotificationCompat.PRIORITY_MAX, priority)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(silent);
        // A silent message gets no sound, vibration or light defaults, and it alerts only once.
        if (!silent) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        // The image is downloaded on the calling thread before posting. If the download fails, the
        // notification has no large icon.
        Bitmap image = loadImage(extras.optString("image_url"));
        if (image != null) {
            builder.setLargeIcon(image);
        }
        notifier.notify(tag, id, builder.build());
    }

    private static Bitmap loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // try-with-resources closes the stream. Any failure to open, read or decode gives null.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The message has been shown: a second delivery of it is dropped. */
    static void finishNotify(Context context, int id, Notifier notifier) {
        // handleMessage checks this mark and drops a later delivery with the same id.
        MessageTracker.getInstance(context).markHandled(id);
    }

    static void logPopupEvent(Context context, String event, int popId, long value, boolean dismiss) {
        // The dismiss flag is sent as 1 or 0, and the popup id is sent as text.
        AppLogProxy.getInstance().onEvent(context, "pop_window", event, String.valueOf(popId), value, dismiss ? 1 : 0, null);
    }
}
