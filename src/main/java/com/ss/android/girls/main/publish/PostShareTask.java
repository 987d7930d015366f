package com.ss.android.girls.main.publish;

import android.text.TextUtils;

import com.ss.android.girls.mi.publish.PublishProgressListener;
import com.ss.android.girls.mi.publish.PublishTask;

/**
 * Fetches the url and posts it to the helper's handler; reports code 3 when it is empty
 */
public class PostShareTask implements Runnable {
    final PublishHelper wrapper;

    final PublishTask callback;

    final PublishProgressListener listener;

    PostShareTask(PublishHelper wrapper, PublishProgressListener listener, PublishTask callback) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = wrapper.fetchUrl();
        // An empty or null url stops here and reports success code 3 on this thread; nothing is
        // posted.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.onSuccess(3);
        } else {
            // A non-empty url goes through the helper's handler, so onUrlFetched runs there.
            wrapper.handler.post(new ShareDispatchTask(this, url));
        }
    }
}
