// Stand-in for the outside push window class com.ss.android.push.window.oppo.OppoPushWindowManager: holds the host's
// depend and hands each arriving push message to it, as the push SDK does when a message comes in.
package com.ss.android.push.window.oppo;

import android.content.Context;

public class OppoPushWindowManager {
    private static volatile PushWindowDepend sDepend;

    public static class PushMessage {
        public final int id;
        /** The message as JSON text (title, text, open_url, image_url, ...). */
        public final String content;
        /** Extra data handed back when the message is clicked. */
        public final String extra;

        public PushMessage(int id, String content, String extra) {
            this.id = id;
            this.content = content;
            this.extra = extra;
        }
    }

    public static void setDepend(PushWindowDepend depend) {
        sDepend = depend;
    }

    public static PushWindowDepend getDepend() {
        return sDepend;
    }

    /** A push message arrived: the host shows it. */
    public static void onPushMessage(Context context, PushMessage message) {
        PushWindowDepend depend = sDepend;
        if (depend != null) {
            depend.handlePushMessage(context, message);
        }
    }
}
