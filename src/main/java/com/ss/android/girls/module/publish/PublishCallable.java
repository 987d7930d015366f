/*
 * Wraps a publish task's network request as a Callable. PublishTask submits it to the task manager
 * together with a PublishHandler, whose handleMessage treats a Boolean true in msg.obj as success.
 */
package com.ss.android.girls.module.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;

public class PublishCallable implements Callable {
    final String videoId;
    final PublishTask task;

    public static ChangeQuickRedirect changeQuickRedirect;

    PublishCallable(PublishTask task, String videoId) {
        this.task = task;
        this.videoId = videoId;
    }

    @Override
    public Object call() throws Exception {
        // Goes through publish so that a patch on publish also covers call.
        return publish();
    }

    public Boolean publish() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1697, new Class[0], Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1697, new Class[0], Boolean.class);
        } else {
            // Returns the task's sendPublishRequest result for the video info string captured at
            // construction.
            return task.sendPublishRequest(videoId);
        }
    }
}
