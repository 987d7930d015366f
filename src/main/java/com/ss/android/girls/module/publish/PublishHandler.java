/*
 * Turns the result of a publish request into a manager notification on the handler's thread: a
 * Boolean true in msg.obj reports success for the task's publish info, and anything else reports
 * failure.
 */
package com.ss.android.girls.module.publish;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PublishHandler extends Handler {
    final PublishTask task;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handler's no-argument constructor binds to the Looper of the creating thread; PublishTask
     * creates this inside onError.
     */
    PublishHandler(PublishTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1696, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 1696, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Example: obj = Boolean.TRUE calls publishSuccess; obj = null, Boolean.FALSE or a String
        // fails the check and calls publishFail.
        if (msg.obj instanceof Boolean && (boolean) (Boolean) msg.obj) {
            PublishManager.INSTANCE.publishSuccess(task.publishInfo);
        } else {
            PublishManager.INSTANCE.publishFail(task.publishInfo);
        }

    }
}
