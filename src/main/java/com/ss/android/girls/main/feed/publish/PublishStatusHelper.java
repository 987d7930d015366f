/*
 * Gathers the progress of background publish tasks from a plugin-provided PublishApi and relays it
 * to registered listeners on the main thread. The single enum instance fetches the service and
 * registers a private proxy with it when it is built. The proxy turns each service callback into a
 * Message for a main-looper Handler, and handleMessage fans the event out to every callback still
 * alive. A running count of in-flight publishes is kept along the way. A retry is recorded first,
 * so that the create event it causes is not counted or announced twice.
 */
package com.ss.android.girls.main.feed.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.girls.mi.publish.PublishCallback;
import com.ss.android.girls.mi.publish.PublishApi;
import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.shell.PluginManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public enum PublishStatusHelper implements Handler.Callback {
    INSTANCE;

    /**
     * Message.what codes shared by the proxy, which sends them, and handleMessage, which switches
     * on them.
     */
    private static final int MSG_CREATE = 1;
    private static final int MSG_PROGRESS_CHANGED = 2;
    private static final int MSG_SUCCESS = 3;
    private static final int MSG_FAIL = 4;

    /**
     * 后台逻辑
     */
    private PublishApi mPublishService;
    private PublishCallback mPublishCallback;
    /**
     * Listeners are held only weakly, so registering does not keep them alive; entries whose
     * referent is gone are skipped when events are sent.
     */
    private List<WeakReference<PublishCallback>> mCallbackList;

    /**
     * 正在重试的任务，用于记录是否在重试。
     */
    private PublishTask mRetryingPublish;
    /**
     * 正在发送的任务数量
     */
    private int mPublishingCount;

    /* 几个public的方法 */
    public int getPublishingCount() {
        // Rises on each created task that is not a retry and falls on success or cancel; a failure
        // leaves it unchanged, so a failed task still counts until it is cancelled.
        return mPublishingCount;
    }

    /**
     * Does nothing when the plugin service could not be obtained in the constructor.
     */
    public void startPublish(Activity activity, int maxSize) {
        if (mPublishService != null) {
            mPublishService.startPublish(activity, maxSize);
        }
    }

    /**
     * Only one retry is tracked at a time, so a second retry before the first create event
     * replaces the first record.
     */
    public void retry(PublishTask publishTask) {
        mRetryingPublish = publishTask;
        if (mPublishService != null) {
            mPublishService.retry(publishTask);
        }
    }

    /**
     * Only lowers the count; neither the service nor the listeners hear of the cancel here.
     */
    public void cancel(PublishTask publishTask) {
        mPublishingCount--;
    }

    /**
     * Registering the same callback twice adds two entries, and it is then notified twice per
     * event.
     */
    public void registerPublishCallback(PublishCallback publishCallback) {
        mCallbackList.add(new WeakReference<>(publishCallback));
    }

    public void showShareDialog(final Activity activity, final PublishTask publishTask) {
        new PublishShareDialog(activity, publishTask).show();
    }

    /* 以下是实现细节 */
    Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Field initializers, including mHandler, run before this body, so the proxy's handler is
     * ready before the service can call it. If getService returns null, no events ever arrive.
     */
    PublishStatusHelper() {
        mCallbackList = new ArrayList<>();
        mPublishService = PluginManager.getInstance().getService(PublishApi.class);
        mPublishCallback = new PublishCallbackProxy(this);
        if (mPublishService != null) {
            mPublishService.registerPublishCallback(mPublishCallback);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main looper whatever thread the service calls back from, so the count and
        // list are touched on that thread only.
        switch (msg.what) {
            case MSG_CREATE:
                // Compares by identity: a created event for the exact task passed to retry clears
                // the record and is dropped, so the count stays as it was (for example 1 stays 1).
                if(mRetryingPublish == msg.obj) {
                    mRetryingPublish = null;
                    break;
                }
                mPublishingCount++;
                for (WeakReference<PublishCallback> callbackRef : mCallbackList) {
                    PublishCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onPublishCreated((PublishTask) msg.obj);
                    }
                }
                break;
            case MSG_PROGRESS_CHANGED:
                for (WeakReference<PublishCallback> callbackRef : mCallbackList) {
                    PublishCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onPublishProgressChanged((PublishTask) msg.obj, msg.arg1);
                    }
                }
                break;
            case MSG_SUCCESS:
                mPublishingCount--;
                for (WeakReference<PublishCallback> callbackRef : mCallbackList) {
                    PublishCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onPublishSuccess((PublishTask) msg.obj);
                    }
                }
                break;
            case MSG_FAIL:
                for (WeakReference<PublishCallback> callbackRef : mCallbackList) {
                    PublishCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onPublishFailed((PublishTask) msg.obj);
                    }
                }
                break;
        }
        // Returning true marks every message, including unknown codes, as handled.
        return true;
    }

    /**
     * Static and holding the helper explicitly; each method only posts to the helper's handler,
     * adding no work on the service's thread.
     */
    private static class PublishCallbackProxy implements PublishCallback {

        private PublishStatusHelper mHelper;

        public PublishCallbackProxy(PublishStatusHelper helper) {
            mHelper = helper;
        }

        @Override
        public void onPublishCreated(PublishTask publishTask) {
            Message msgCreate = Message.obtain(mHelper.mHandler, MSG_CREATE, publishTask);
            msgCreate.sendToTarget();
        }

        @Override
        public void onPublishProgressChanged(PublishTask publishTask, int progress) {
            // Progress travels in arg1; arg2 is unused and set to 0.
            Message msgProgressChanged = Message.obtain(mHelper.mHandler, MSG_PROGRESS_CHANGED, progress, 0, publishTask);
            msgProgressChanged.sendToTarget();
        }

        @Override
        public void onPublishSuccess(PublishTask publishTask) {
            Message msgSuccess = Message.obtain(mHelper.mHandler, MSG_SUCCESS, publishTask);
            msgSuccess.sendToTarget();
        }

        @Override
        public void onPublishFailed(PublishTask publishTask) {
            Message msgFail = Message.obtain(mHelper.mHandler, MSG_FAIL, publishTask);
            msgFail.sendToTarget();
        }
    }
}
