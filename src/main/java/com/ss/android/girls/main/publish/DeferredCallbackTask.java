package com.ss.android.girls.main.publish;

/**
 * Hands the fetched string back to the helper.
 */
public class DeferredCallbackTask implements Runnable {
    final AuthFetchTask owner;

    final String value;

    /**
     * Presenter, request and callback are read from the owning task only when this runs.
     */
    DeferredCallbackTask(AuthFetchTask owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.presenter.uploadImage(owner.request, owner.callback, value);
    }
}
