/*
 * Implements PublishApi as a thin front over the publish screens and queue. startPublish opens the
 * entrance dialog, while callback registration, retry and cancel all pass straight to
 * PublishManager.INSTANCE. It also keeps the PublishUiController given to init, which other code
 * reads through getDepend.
 */
package com.ss.android.girls.module.publish;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishApi;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.mi.publish.PublishUiController;

/**
 * An enum singleton, which PublishModule returns for every PublishApi lookup.
 */
public enum PublishService implements PublishApi {

    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init is called; a later init replaces the earlier controller.
     */
    private PublishUiController mDepend;

    @Override
    public void init(PublishUiController depend) {
        mDepend = depend;
    }

    public PublishUiController getDepend() {
        return mDepend;
    }

    @Override
    public void startPublish(Activity activity, int source) {

        if (PatchProxy.isSupport(new Object[]{activity, source}, this, changeQuickRedirect, false, 1729, new Class[]{Activity.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, source}, this, changeQuickRedirect, false, 1729, new Class[]{Activity.class, int.class}, Void.TYPE);
            return;
        }
        // source is handed to PublishEntranceDialog unchanged, and a new dialog is built on every
        // call.
        new PublishEntranceDialog(activity, source).show();

    }

    @Override
    public void registerPublishCallback(PublishListener callback) {

        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 1730, new Class[]{PublishListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 1730, new Class[]{PublishListener.class}, Void.TYPE);
            return;
        }
        PublishManager.INSTANCE.registerPublishCallback(callback);
    }

    public void unregisterPublishCallback(PublishListener callback) {

        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 1731, new Class[]{PublishListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 1731, new Class[]{PublishListener.class}, Void.TYPE);
            return;
        }
        PublishManager.INSTANCE.unregisterPublishCallback(callback);
    }

    @Override
    public void retry(PublishTask task) {

        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 1732, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 1732, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        // A retried task goes to the tail of the queue, behind any tasks already waiting, and
        // starts at once only if nothing is running.
        PublishManager.INSTANCE.enqueue(task);
    }

    public void cancel() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1733, new Class[0], Void.TYPE);
        } else {
            // Reaches only the task PublishManager is running now; queued tasks are untouched.
            PublishManager.INSTANCE.cancel();
        }
    }
}
