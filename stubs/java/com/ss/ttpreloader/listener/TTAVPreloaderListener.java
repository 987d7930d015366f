// Stand-in for the outside library class com.ss.ttpreloader.listener.TTAVPreloaderListener: members are added as the app's callers need them.
package com.ss.ttpreloader.listener;

/**
 * Preloader log lines and finished tasks.
 */
public interface TTAVPreloaderListener {
    void onLogInfo(int code, int type, String info);

    void onFinishTask(int what, long taskHandle);
}
