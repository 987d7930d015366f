package com.ss.android.girls.base.push;

import android.os.Message;

/**
 * Handler callback that ignores every message.
 */

public final class PushMessageHandler implements com.ss.android.push.handler.IHandler {
    PushMessageHandler() {
    }

    /**
     * Every message is dropped, and no state changes.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}
