/*
 * Runs publish tasks one at a time and tells registered listeners how each goes. enqueue adds a
 * task to the tail of mPending, posts a notifier to the main thread and calls tryPublish, which
 * starts the head task only when none is running. changePublishProgress, publishSuccess and
 * publishFail pass events to the listeners. The last two also clear mIsPublishing, start the next
 * queued task and log the outcome. cancel reaches only the task held in mPublisher.
 */
package com.ss.android.girls.module.publish;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.shell.AppLogProxy;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-value enum, so INSTANCE is the single shared queue for the whole process.
 */
public enum PublishManager {

    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A HashSet, so registering the same listener twice keeps one entry, and listeners are called
     * in no set order.
     */
    Set<PublishListener> mPublishCallbacks = new HashSet<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks waiting to start, oldest first; the running task has already been removed from here.
     */
    private LinkedList<PublishTask> mPending = new LinkedList<>();
    /**
     * True from the moment tryPublish starts a task until publishSuccess or publishFail clears it;
     * while true, new tasks only queue up.
     */
    private boolean mIsPublishing;
    /**
     * Runner of this package's own PublishTask type, built from a queued task of the imported
     * PublishTask type; cancel acts on it.
     */
    private com.ss.android.girls.module.publish.PublishTask mPublisher;

    public synchronized void registerPublishCallback(PublishListener callback) {

        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 1718, new Class[]{PublishListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 1718, new Class[]{PublishListener.class}, Void.TYPE);
            return;
        }
        if (callback == null) {
            return;
        }

        mPublishCallbacks.add(callback);
    }

    public synchronized void unregisterPublishCallback(PublishListener callback) {

        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 1719, new Class[]{PublishListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 1719, new Class[]{PublishListener.class}, Void.TYPE);
            return;
        }
        if (callback == null) {
            return;
        }

        mPublishCallbacks.remove(callback);
    }

    public synchronized void enqueue(PublishTask task) {

        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 1720, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 1720, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        if (task == null) {
            return;
        }

        mPending.add(task);
        // The notifier runs later on the main thread through mHandler, not inside this
        // synchronized call.
        mHandler.post(new PublishCallbackNotifier(this, task));

        tryPublish();
    }

    /**
     * Example: enqueue A, then B while A runs. A is removed and started, and B waits in mPending
     * until A's success or failure call clears mIsPublishing and calls this again.
     */
    private void tryPublish() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1721, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1721, new Class[0], Void.TYPE);
        } else if (!mIsPublishing && !mPending.isEmpty()) {
            PublishTask task = mPending.removeFirst();
            mIsPublishing = true;
            mPublisher = com.ss.android.girls.module.publish.PublishTask.create(task);
            mPublisher.start();
        }
    }

    void changePublishProgress(PublishTask task, int percent) {

        if (PatchProxy.isSupport(new Object[]{task, percent}, this, changeQuickRedirect, false, 1722, new Class[]{PublishTask.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, percent}, this, changeQuickRedirect, false, 1722, new Class[]{PublishTask.class, int.class}, Void.TYPE);
            return;
        }
        for (PublishListener callback : mPublishCallbacks) {
            callback.onProgress(task, percent);
        }
    }

    void publishSuccess(PublishTask task) {

        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 1723, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 1723, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        for (PublishListener callback : mPublishCallbacks) {
            callback.onPublishSuccess(task);
        }

        // The flag must be cleared before tryPublish, or the next queued task would never start.
        mIsPublishing = false;

        tryPublish();
        JSONObject object = new JSONObject();
        try {
            // Mode 0 is logged as note and 1 as video; any other mode leaves item_type out and
            // still logs the status.
            if (task.getMode() == 0) {
                object.put("item_type", "note");
            } else if (task.getMode() == 1) {
                object.put("item_type", "video");
            }
            object.put("status", "success");
            AppLogProxy.getInstance().onEvent("publish_post_status", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void publishFail(PublishTask task) {

        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 1724, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 1724, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        for (PublishListener callback : mPublishCallbacks) {
            callback.onPublishFailure(task);
        }

        mIsPublishing = false;

        // As in publishSuccess, listeners hear of the failure before the next task starts.
        tryPublish();
        JSONObject object = new JSONObject();
        try {
            if (task.getMode() == 0) {
                object.put("item_type", "note");
            } else if (task.getMode() == 1) {
                object.put("item_type", "video");
            }
            object.put("status", "failed");
            AppLogProxy.getInstance().onEvent("publish_post_status", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the task in mPublisher is told to cancel; tasks still in mPending stay queued, and if
     * no task was ever started nothing happens.
     */
    public synchronized void cancel() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1725, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1725, new Class[0], Void.TYPE);
        } else if (mPublisher != null) {
            mPublisher.cancel();
        }
    }
}
