/*
 * Runnable that hides the controller's cover view and sets its control view to state 1 with play
 * progress shown. Each step is skipped when that view field is null.
 */
package com.ss.android.girls.module.ttvideoplay.controller;

import android.view.View;

import com.bytedance.common.utility.Logger;

public class ShowPlayerUiTask implements Runnable{
    final SdkVideoPlayController controller;

    ShowPlayerUiTask(SdkVideoPlayController c){
        controller = c;
    }

    @Override
    public void run() {
        if (controller.coverView != null) {
            Logger.e("MediaPlay_SdkVideoPlayController","mCoverView.setVisibility(View.INVISIBLE) 1");
            controller.coverView.setVisibility(View.INVISIBLE);
        }

        if (controller.videoControllerView != null) {
            controller.videoControllerView.setState(1);
            controller.videoControllerView.showPlayProgress();
        }
    }
}
