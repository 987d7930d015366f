/*
 * Service contract for reading collected VideoLog records, either as a list or as one string; its
 * ServiceModule annotation names the video play module class and package.
 */
package com.ss.android.girls.mi.videoplay.service;

import com.bytedance.ies.sm.service.ServiceModule;
import com.ss.android.girls.mi.videoplay.model.videolog.VideoLog;

import java.util.List;

@ServiceModule(moduleClass = "com.ss.android.girls.module.videoplay.VideoPlayModule", packageName = "com.ss.android.girls.module_videoplay")
public interface IVideoLogService {
    List<VideoLog> getVideoLog();
    String getVideoLogStr();
}
