/*
 * Acts as the single process-wide bridge between the publish service from PluginManager and the
 * screens that show publish progress. Events are handled in handleMessage on a main-looper
 * Handler, so listener calls and changes to the in-progress count happen on the main thread. The
 * count rises on each new start, falls on success and on cancel, and reset sets it to zero.
 * Listeners are held weakly, and a task passed to retry is remembered so its next start event is
 * not announced again.
 */
package com.ss.android.girls.main.feed.follow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.publish.PublishPresenter;
import com.ss.android.girls.mi.publish.PublishApi;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.shell.PluginManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The single enum constant gives a singleton whose constructor runs once, on first use.
 */
public enum PublishStatusHelper implements Handler.Callback {
    INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    private PublishApi mPublishService;
    /**
     * Weak references mean this list does not keep listeners alive; cleared entries are skipped
     * but stay in the list.
     */
    private List<WeakReference<PublishListener>> mCallbackList = new ArrayList<>();
    private PublishListener mPublishCallback;
    /**
     * Only one retry is remembered; a second retry before the first one's start event replaces it.
     */
    private PublishTask mRetryingPublish;
    Handler mHandler;
    private static final int MSG_CREATE = 1;
    private static final int MSG_PROGRESS_CHANGED = 2;
    private static final int MSG_SUCCESS = 3;
    private static final int MSG_FAIL = 4;
    /**
     * Example: two publishes start, giving 2; one succeeds, giving 1; the other fails and stays
     * counted until it is cancelled, giving 0.
     */
    private int mPublishingCount = 0;
    PublishStatusHelper() {
        // Built on the main looper with this enum as callback, so handleMessage runs on the main
        // thread whichever thread sends the message.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mPublishService = PluginManager.getInstance().getService(PublishApi.class);
        mPublishCallback = new PublishStatusDispatcher(this);
        // Without a publish service, startPublish and retry do nothing.
        if (mPublishService != null) {
            // The publish module works through the host's presenter (uploads, chooser, player).
            mPublishService.init(new PublishPresenter());
            mPublishService.registerPublishCallback(mPublishCallback);
        }
    }

    public int getPublishingCount(){
        return  mPublishingCount;
    }

    public void startPublish(Activity activity, int mode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(mode)}, this, changeQuickRedirect, false, 724, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(mode)}, this, changeQuickRedirect, false, 724, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (mPublishService != null) {
            mPublishService.startPublish(activity, mode);
        }
    }

    public void retry(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 725, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 725, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        mRetryingPublish = task;
        if (mPublishService != null) {
            mPublishService.retry(task);
        }
    }

    public void cancel(PublishTask task){
        // Only adjusts the count; callers have already removed the status row.
        mPublishingCount--;
    }

    public void reset(){
        // Called on logout, when the follow tab drops its status row.
        mPublishingCount=0;
    }
    public void registerPublishCallback(PublishListener publishCallback) {
        if (PatchProxy.isSupport(new Object[]{publishCallback}, this, changeQuickRedirect, false, 726, new Class[]{PublishListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{publishCallback}, this, changeQuickRedirect, false, 726, new Class[]{PublishListener.class}, Void.TYPE);
            return;
        }
        // Each call appends, so a listener registered twice receives every event twice.
        mCallbackList.add(new WeakReference<>(publishCallback));
    }

    public void showShareDialog(Activity activity, PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{activity, task}, this, changeQuickRedirect, false, 727, new Class[]{Activity.class, PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, task}, this, changeQuickRedirect, false, 727, new Class[]{Activity.class, PublishTask.class}, Void.TYPE);
            return;
        }
        // Builds a new dialog on every call.
        new ShareDialog(activity, task).show();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 728, new Class[]{Message.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 728, new Class[]{Message.class}, Boolean.TYPE);
        }
        switch (message.what) {
            case MSG_CREATE:
                // a retried publish is already counted and shown
                if (mRetryingPublish == message.obj) {
                    // The match uses reference equality, so it holds only when the event carries
                    // the very task object passed to retry; a match clears the record and skips
                    // the count and the listeners.
                    mRetryingPublish = null;
                    break;
                }
                mPublishingCount++;
                // Listeners are called in registration order; entries whose listener has been
                // collected are skipped.
                for (WeakReference<PublishListener> ref : mCallbackList) {
                    PublishListener callback = ref.get();
                    if (callback != null) {
                        callback.onPublishStart((PublishTask) message.obj);
                    }
                }
                break;
            case MSG_PROGRESS_CHANGED:
                for (WeakReference<PublishListener> ref : mCallbackList) {
                    PublishListener callback = ref.get();
                    if (callback != null) {
                        // arg1 carries the progress value passed on to the listeners.
                        callback.onProgress((PublishTask) message.obj, message.arg1);
                    }
                }
                break;
            case MSG_SUCCESS:
                // A success ends one counted publish.
                mPublishingCount--;
                for (WeakReference<PublishListener> ref : mCallbackList) {
                    PublishListener callback = ref.get();
                    if (callback != null) {
                        callback.onPublishSuccess((PublishTask) message.obj);
                    }
                }
                break;
            case MSG_FAIL:
                // A failure leaves the count unchanged; a cancel or a later successful retry
                // lowers it.
                for (WeakReference<PublishListener> ref : mCallbackList) {
                    PublishListener callback = ref.get();
                    if (callback != null) {
                        callback.onPublishFailure((PublishTask) message.obj);
                    }
                }
                break;
        }
        // Returns true for every message, including unknown codes, so the Handler's own
        // handleMessage is never reached.
        return true;
    }
}
