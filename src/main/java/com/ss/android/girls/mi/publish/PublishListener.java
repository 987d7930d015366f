/*
 * Reports the lifecycle of one PublishTask: start, integer progress, then success or failure.
 */
package com.ss.android.girls.mi.publish;

public interface PublishListener {

    void onPublishStart(PublishTask publishTask);

    void onProgress(PublishTask publishTask, int progress);

    void onPublishSuccess(PublishTask publishTask);

    void onPublishFailure(PublishTask publishTask);

    /**
     * Implements all four callbacks as empty bodies, so a subclass overrides only the events it
     * needs.
     */
    public static class PublishListenerAdapter implements PublishListener {
        @Override
        public void onPublishStart(PublishTask publishTask) {
        }

        @Override
        public void onProgress(PublishTask publishTask, int progress) {
        }

        @Override
        public void onPublishFailure(PublishTask publishTask) {
        }

        @Override
        public void onPublishSuccess(PublishTask publishTask) {
        }
    }
}
