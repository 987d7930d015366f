// Stand-in for the outside push SDK interface com.ss.android.push.handler.IHandler: a message callback.
package com.ss.android.push.handler;

import android.os.Message;

public interface IHandler {
    void handleMsg(Message msg);
}
