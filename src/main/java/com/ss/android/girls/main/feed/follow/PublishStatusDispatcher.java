/*
 * Turns publish callbacks into messages on the handler held by a PublishStatusHelper, so the
 * helper handles start, progress, success and failure on that handler's thread, in the order they
 * were sent. Each callback first offers the call to PatchProxy. When a redirect is registered in
 * changeQuickRedirect, the dispatched method runs instead and nothing is posted. Otherwise the
 * callback obtains a Message whose what code marks the event (1 start, 2 progress, 3 success, 4
 * failure), attaches the PublishTask as obj and sends it.
 */
package com.ss.android.girls.main.feed.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;

public class PublishStatusDispatcher implements PublishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only its mHandler is read here, and that handler must be non-null by the time the first
     * callback arrives.
     */
    final PublishStatusHelper statusHelper;

    PublishStatusDispatcher(PublishStatusHelper helper) {
        this.statusHelper = helper;
    }

    @Override
    public void onPublishStart(PublishTask item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 718,
                new Class[]{PublishTask.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 718,
                    new Class[]{PublishTask.class}, void.class);
            return;
        }
        statusHelper.mHandler.obtainMessage(1, item).sendToTarget();
    }

    @Override
    public void onProgress(PublishTask item, int progress) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(progress)}, this, changeQuickRedirect, false, 719,
                new Class[]{PublishTask.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(progress)}, this, changeQuickRedirect, false, 719,
                    new Class[]{PublishTask.class, int.class}, void.class);
            return;
        }
        // Progress travels in arg1, arg2 is left at 0 and the task rides in obj; for example, a
        // progress of 40 gives what 2 and arg1 40.
        statusHelper.mHandler.obtainMessage(2, progress, 0, item).sendToTarget();
    }

    @Override
    public void onPublishFailure(PublishTask item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 720,
                new Class[]{PublishTask.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 720,
                    new Class[]{PublishTask.class}, void.class);
            return;
        }
        // Failure uses what 4 while success below uses 3, and the receiving handler can tell the
        // two apart only by this code.
        statusHelper.mHandler.obtainMessage(4, item).sendToTarget();
    }

    @Override
    public void onPublishSuccess(PublishTask item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 721,
                new Class[]{PublishTask.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 721,
                    new Class[]{PublishTask.class}, void.class);
            return;
        }
        statusHelper.mHandler.obtainMessage(3, item).sendToTarget();
    }
}
