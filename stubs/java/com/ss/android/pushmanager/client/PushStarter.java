// Stand-in for the outside push SDK class com.ss.android.pushmanager.client.PushStarter: no vendor push channel is
// connected, so starting does nothing; messages come in through OppoPushWindowManager.onPushMessage.
package com.ss.android.pushmanager.client;

import android.content.Context;

public class PushStarter {
    public static void start(Context context) {
    }
}
