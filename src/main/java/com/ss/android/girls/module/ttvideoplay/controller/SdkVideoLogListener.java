/*
 * When a() runs, it pops all pending events from VideoEventManager and passes that same JSONArray
 * to the owning controller's videoHelperListener, if one is set, and then to VideoLogRecorder.
 */
package com.ss.android.girls.module.ttvideoplay.controller;

import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;
import com.ss.ttvideoengine.log.VideoEventManager;

import org.json.JSONArray;

public class SdkVideoLogListener implements com.ss.ttvideoengine.log.b{

    final SdkVideoPlayController controller;

    SdkVideoLogListener(SdkVideoPlayController controller){
        this.controller = controller;
    }

    @Override
    public void a() {
        JSONArray logs = VideoEventManager.instance.popAllEvents();
        if(controller.videoHelperListener != null){
            controller.videoHelperListener.recordSDKVideoLog(controller.context, logs);
        }
        VideoLogRecorder.RECORDER.addEvent(logs);
    }
}
