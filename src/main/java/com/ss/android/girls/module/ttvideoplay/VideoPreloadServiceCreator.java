/*
 * Hands out the VideoPreloadServiceImpl instance for the IVideoPreloadService key that getKey
 * reports. get can first set up that instance from its arguments: a Context triggers init, and a
 * following IVideoPlayConfig is applied to it.
 */
package com.ss.android.girls.module.ttvideoplay;

import android.content.Context;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;
import com.ss.android.girls.mi.videoplay.service.IVideoPreloadService;
import com.ss.android.girls.module.ttvideoplay.preload.VideoPreloadServiceImpl;

public class VideoPreloadServiceCreator implements ICreator<IVideoPreloadService> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IVideoPreloadService get(Object... args) {
        // Same PatchProxy check as elsewhere: a redirected call returns the dispatched service and
        // skips the setup below.
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 1881, new Class[]{Object[].class}, IVideoPreloadService.class)) {
            return (IVideoPreloadService) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 1881, new Class[]{Object[].class}, IVideoPreloadService.class);
        }
        // Setup needs at least two arguments with a Context first. get(ctx) alone skips init,
        // get(ctx, config) runs init then applies config, and get(ctx, "x") runs init but leaves
        // the config alone.
        if (args.length > 1 && args[0] instanceof Context) {
            VideoPreloadServiceImpl.init((Context) args[0]);
            if (args[1] instanceof IVideoPlayConfig) {
                VideoPreloadServiceImpl.getInstance().setVideoPlayConfig((IVideoPlayConfig) args[1]);
            }
        }
        // Reached on every non-redirected path, so getInstance() is returned whether or not init
        // ran.
        return VideoPreloadServiceImpl.getInstance();
    }

    @Override
    public Class<IVideoPreloadService> getKey() {
        return IVideoPreloadService.class;
    }
}
