/*
 * Preloader listener that only writes debug logs: onLogInfo logs a code, type and message, and
 * onFinishTask logs an event code and task id.
 */
package com.ss.android.girls.module.ttvideoplay.preload;

import com.bytedance.common.utility.Logger;
import com.ss.ttpreloader.listener.TTAVPreloaderListener;

public final class PreloadEventListener implements TTAVPreloaderListener {

    PreloadEventListener() {
    }

    @Override
    public void onLogInfo(int i, int i2, String s) {
        Logger.d("MediaPlay_VideoPreloadServiceImpl", "code:" + i + " type:" + i2 + " info:" + s);
    }

    @Override
    public void onFinishTask(int i, long l) {
        Logger.d("MediaPlay_VideoPreloadServiceImpl", "what:" + i + "  taskId:" + l);
    }
}
