// Stand-in for the outside push SDK class com.ss.android.pushmanager.client.PushStarter: no vendor push channel is
// connected; starting registers the stand-in's one channel and reports it to the app as the SDK does (the app posts
// it to the push server); messages come in through OppoPushWindowManager.onPushMessage.
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.message.PushRegisterResultHandler;

public class PushStarter {
    /** Sender id of the stand-in channel. */
    public static final int SENDER = 1;

    public static void start(Context context) {
        PushRegisterResultHandler.getInstance().sendRegisterSuccess(context, SENDER, "token-" + AppLog.getDeviceId());
    }
}
