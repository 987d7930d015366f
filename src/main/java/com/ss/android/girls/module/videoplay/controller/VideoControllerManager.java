package com.ss.android.girls.module.videoplay.controller;

import android.content.Context;

import com.bytedance.ies.sm.ServiceManager;
import com.ss.android.girls.mi.videoplay.callback.IVideoHelperListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.ttvideoplay.controller.SdkVideoPlayController;

/**
 * Holds the one play controller of the app. It is built on first request: the TT engine
 * controller unless the given config turns the TT player off, then the system player controller.
 */
public class VideoControllerManager {
    private static IVideoPlayControlService controller;

    public static Context getAppContext() {
        return ServiceManager.getInstance().getApplication();
    }

    /**
     * Optional args: an IVideoPlayConfig, then an IVideoHelperListener; each is handed to the
     * controller.
     */
    public static synchronized IVideoPlayControlService getController(Object... args) {
        IVideoPlayConfig config = args.length > 0 && args[0] instanceof IVideoPlayConfig ? (IVideoPlayConfig) args[0] : null;
        if (controller == null) {
            controller = config == null || config.isEnableTTplayer() ? new SdkVideoPlayController() : new SystemVideoController();
        }
        if (config != null) {
            controller.setVideoPlayConfig(config);
        }
        if (args.length > 1 && args[1] instanceof IVideoHelperListener) {
            controller.setVideoHelperListener((IVideoHelperListener) args[1]);
        }
        return controller;
    }
}
