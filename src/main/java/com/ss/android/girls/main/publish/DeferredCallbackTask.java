package com.ss.android.girls.main.publish;

/**
 * Hands the fetched string back to the helper.
 */
public class DeferredCallbackTask implements Runnable {
    final ResultFetchTask owner;

    final String value;

    /**
     * Callback, listener and wrapper are read from the owning task only when this runs.
     */
    DeferredCallbackTask(ResultFetchTask owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.wrapper.onResultFetched(owner.callback, owner.listener, value);
    }
}
