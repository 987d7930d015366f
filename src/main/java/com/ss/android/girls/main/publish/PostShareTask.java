package com.ss.android.girls.main.publish;

import android.text.TextUtils;

import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mi.publish.PublishTask;

/**
 * Fetches the url and posts it to the helper's handler; reports code 3 when it is empty
 */
public class PostShareTask implements Runnable {
    final PublishPresenter wrapper;

    final PublishTask callback;

    final PublishProgressListener listener;

    PostShareTask(PublishPresenter wrapper, PublishProgressListener listener, PublishTask callback) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = wrapper.fetchAuthSha1();
        // An empty or null url stops here and reports code 3 (no auth) on the main thread.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) wrapper.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(3);
                }
            });
        } else {
            // A non-empty url goes through the presenter's handler, so uploadVideo runs there.
            wrapper.mainHandler.post(new ShareDispatchTask(this, url));
        }
    }
}
