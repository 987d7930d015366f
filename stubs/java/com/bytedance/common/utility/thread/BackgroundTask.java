// Stand-in for the outside library class com.bytedance.common.utility.thread.BackgroundTask: members are added as the app's callers need them.
package com.bytedance.common.utility.thread;

/**
 * A job run once on its own thread.
 */
public abstract class BackgroundTask implements Runnable {
    public void start() {
        new Thread(this, getClass().getSimpleName()).start();
    }
}
