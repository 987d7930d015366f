/*
 * Lists the service creators this module contributes: one that asks VideoControllerManager for the
 * shared play controller on every get, and one that hands out the VideoLogRecorder enum constant
 * for IVideoLogService.
 */
package com.ss.android.girls.module.videoplay;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.ss.android.girls.mi.videoplay.service.IVideoLogService;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.module.videoplay.controller.VideoControllerManager;
import com.ss.android.girls.module.videoplay.videolog.VideoLogRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the video play control service (one controller for the app) and the video log service.
 */
public class VideoPlayModule implements IModule {
    @Override
    public List<ICreator<?>> getModuleServices() {
        List<ICreator<?>> creators = new ArrayList<>();
        creators.add(new VideoPlayControlServiceCreator());
        // The log service is the single RECORDER constant, so every lookup of IVideoLogService
        // reaches the same trace list.
        creators.add(new ServiceCreator<IVideoLogService>(VideoLogRecorder.RECORDER, IVideoLogService.class));
        return creators;
    }

    /**
     * Args as VideoControllerManager.getController takes them: config, then helper listener.
     */
    public static class VideoPlayControlServiceCreator implements ICreator<IVideoPlayControlService> {
        @Override
        public IVideoPlayControlService get(Object... args) {
            // Each get passes its args straight through, so a caller can still apply a config or
            // helper listener to the already built controller.
            return VideoControllerManager.getController(args);
        }

        @Override
        public Class<IVideoPlayControlService> getKey() {
            return IVideoPlayControlService.class;
        }
    }
}
