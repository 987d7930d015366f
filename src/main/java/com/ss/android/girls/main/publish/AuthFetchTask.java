/*
 * Runs the background step of publishing: it fetches the auth hash and hands the outcome to the
 * main thread. publishTask submits it to TaskManager along with the presenter, the listener and
 * the task. run calls the presenter's fetchAuthSha1, then posts either a failure callback or a
 * DeferredCallbackTask carrying the hash to the presenter's mainHandler.
 */
package com.ss.android.girls.main.publish;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mi.publish.PublishTask;

public class AuthFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case a failed hash fetch is dropped without any callback.
     */
    final PublishProgressListener callback;
    final PublishTask request;
    final PublishPresenter presenter;

    AuthFetchTask(PublishPresenter presenter, PublishProgressListener callback, PublishTask request) {
        this.presenter = presenter;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 971, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 971, new Class[0], Void.TYPE);
            return;
        }
        String authSha1 = this.presenter.fetchAuthSha1();
        // A null or empty hash counts as failure. The failure is reported through onSuccess with
        // code 3, on the main thread like every other publish callback.
        if (TextUtils.isEmpty(authSha1)) {
            if (this.callback != null) {
                this.presenter.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(3);
                    }
                });
            }
            return;
        }
        // A non-empty hash goes to DeferredCallbackTask together with this task, posted to the
        // main looper; this post happens even when callback is null.
        this.presenter.mainHandler.post(new DeferredCallbackTask(this, authSha1));
    }
}
