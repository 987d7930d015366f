/*
 * Runnable that PostShareTask posts to the presenter's main handler; when it runs it calls
 * uploadVideo with the owner's task, listener and the fetched url.
 */
package com.ss.android.girls.main.publish;

/**
 * Passes the fetched url back to the helper
 */
public class ShareDispatchTask implements Runnable {
    final PostShareTask owner;

    final String value;

    ShareDispatchTask(PostShareTask owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.wrapper.uploadVideo(owner.callback, owner.listener, value);
    }
}
