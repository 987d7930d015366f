/*
 * Service contract for one embedded video player. It lets a caller set up an environment per
 * Context inside a FrameLayout, plug in listener, config and event reporter callbacks, start
 * playback with play, and steer it with pause, resume, seekTo and replay. Further methods switch
 * full screen, route the back key, toggle the controller view and report duration, position,
 * buffer percentage and layout values. The ServiceModule annotation names the same module as
 * IVideoLogService.
 */
package com.ss.android.girls.mi.videoplay.service;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.ies.sm.service.ServiceModule;
import com.ss.android.girls.mi.videoplay.callback.IVideoEventReporter;
import com.ss.android.girls.mi.videoplay.callback.IVideoHelperListener;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayListener;
import com.ss.android.girls.mi.videoplay.model.PlayingConfig;
import com.ss.android.girls.mi.videoplay.model.PlayingInfo;

@ServiceModule(moduleClass = "com.ss.android.girls.module.videoplay.VideoPlayModule", packageName = "com.ss.android.girls.module_videoplay")
public interface IVideoPlayControlService {
    void setVideoHelperListener(IVideoHelperListener listener);


    void setUpEnv(Context context,FrameLayout root);

    boolean isEnvSetUp(Context context);


    void cleanEnv(Context context);


    void setVideoPlayListener(IVideoPlayListener listener);

    void setVideoPlayConfig(IVideoPlayConfig config);

    void setVideoEventReporter(IVideoEventReporter eventReporter);

    void setActiveRegion(Rect region);

    Rect getActivityRegion();


    /**
     * The only call that takes media: PlayingInfo and PlayingConfig come in here, while pause,
     * resume, seekTo and replay take no media argument.
     */
    void play(PlayingInfo playingInfo, PlayingConfig config);
    
    void pause();
    
    void resume();
    
    void seekTo(int ms);
    
    void replay();

    void setIsAutoPlay(boolean isAutoPlay);

    void setIsMute(boolean isMute);

    boolean isPlaying();

    boolean isSystemPlayer();

    boolean isInDetail();

    boolean isStarted();
    
    Object getTag();

    /**
     * getTag hands back an untyped Object and hasBind takes one, so a caller can test the service
     * against a tag object of its own.
     */
    boolean hasBind(Object tag);

    void updatePinnedView(View pinnedView);

    void setContainerVisibility(int visibility);
    
    void enterFullScreen(boolean resume);
    
    boolean resumeFromEnterFullScreen();

    void exitFullScreen();

    boolean resumeFromExitFullScreen();

    boolean isFullScreen();

    boolean onBackPressed();

    
    int getDuration();
    
    int getCurrentPosition();
    
    int getBufferPercent();
    
    int getVideoHeight();

    int getVideoBottom();

    void unbind(Context context);


    void restoreStatus();

    void hideControllerView();


    void showOrHideControllerView();


    void syncPosition();

}
