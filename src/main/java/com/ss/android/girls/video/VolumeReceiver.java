/*
 * Clears the video player's mute state whenever this receiver gets a broadcast, whatever the
 * intent holds. It looks up the playback control service through PluginManager on each receipt
 * instead of caching it.
 */
package com.ss.android.girls.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.videoplay.service.IVideoPlayControlService;
import com.ss.android.girls.shell.PluginManager;

public class VolumeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    public VolumeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 1195, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 1195, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            // If no service is returned the broadcast is ignored; otherwise mute is set to false
            // regardless of the intent's action or extras.
            IVideoPlayControlService videoPlayControlService = PluginManager.getInstance().getService(IVideoPlayControlService.class);
            if (videoPlayControlService != null) {
                videoPlayControlService.setIsMute(false);
            }

        }
    }
}
