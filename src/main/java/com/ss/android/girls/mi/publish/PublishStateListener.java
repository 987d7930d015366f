/*
 * Signals when an operation starts and when it finishes.
 */
package com.ss.android.girls.mi.publish;

public interface PublishStateListener {

    void onStart();

    void onFinish();
}
