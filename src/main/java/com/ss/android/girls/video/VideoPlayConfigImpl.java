/*
 * Answers the video player's configuration questions from persisted preferences and the current
 * network type. Each getter reads one boolean key from the shared PreferenceStore with a fixed
 * fallback, so whatever the store holds under that key decides the answer. The save method and
 * getHasShowNetworkChangeWhilePlayVideo form a pair over one key. Only isMobile bypasses the store
 * and asks NetworkUtils instead. A supported PatchProxy redirect replaces any method body, and its
 * Boolean result is unboxed.
 */
package com.ss.android.girls.video;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.mi.videoplay.callback.IVideoPlayConfig;

public class VideoPlayConfigImpl implements IVideoPlayConfig {
    public static ChangeQuickRedirect patchRedirect;

    public VideoPlayConfigImpl() {
    }

    @Override
    public void saveHasShowNetWorkChangeWilePlayVideo(boolean
                                                              hasShowNetWorkChangeWilePlayVideo) {
        // The non-patched branch writes under exactly the same key string the getter below reads,
        // character for character; changing either one alone means the stored flag is never read
        // back.
        if (PatchProxy.isSupport(new Object[]{hasShowNetWorkChangeWilePlayVideo ? (byte) 1 : 0}, this, patchRedirect, false, 1125, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hasShowNetWorkChangeWilePlayVideo ? (byte)
                    1 : 0}, this, patchRedirect, false, 1125, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag is always stored as set, whatever is passed in
            PreferenceStore.getInstance().put("has_show_netvork_change_while_play",
                    Boolean.valueOf(true));
        }
    }

    @Override
    public boolean getHasShowNetworkChangeWhilePlayVideo() {
        // Reads false until the save method has run once, then true from then on, since that
        // method always writes true.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1126, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0]
                , this, patchRedirect, false, 1126, new Class[0], Boolean.TYPE)).booleanValue()
                : PreferenceStore.getInstance().get("has_show_netvork_change_while_play", Boolean.valueOf(false)).booleanValue();
    }

    @Override
    public boolean isEnableTTplayer() {
        // Passes true as the fallback, so the player option is on unless the store holds false.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1127, new
                Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1127, new Class[0], Boolean.TYPE)).booleanValue() : PreferenceStore.getInstance().get("enable_ttplayer", Boolean.valueOf(true)).booleanValue();
    }

    @Override
    public boolean isEnableTTplayerIP() {
        // Has the same fallback of true as isEnableTTplayer but reads its own key, so the two can
        // differ.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1128, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1128, new Class[0], Boolean.TYPE)).booleanValue() : PreferenceStore.getInstance().get("enable_ttplayer_ip", Boolean.valueOf(true)).booleanValue();
    }

    @Override
    public boolean isEnableTTplayerForGif() {
        // GIF use falls back to false, the opposite of the general player flags above.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1129,
                new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new
                Object[0], this, patchRedirect, false, 1129, new Class[0], Boolean.TYPE)).booleanValue() : PreferenceStore.getInstance().get("enable_ttplayer_for_gif", Boolean.valueOf(false)).booleanValue();
    }

    @Override
    public boolean isEnableTTplayerForGifIP() {
        // Also falls back to false, matching isEnableTTplayerForGif.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1130, new
                Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new
                Object[0], this, patchRedirect, false, 1130, new Class[0], Boolean.TYPE)).booleanValue() : PreferenceStore.getInstance().get("enable_ttplayer_for_gif_ip", Boolean.valueOf(false)).booleanValue();
    }

    @Override
    public boolean isEnableVideoPreload() {
        // Preloading falls back to false.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1131, new
                Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new
                Object[0], this, patchRedirect, false, 1131, new Class[0], Boolean.TYPE)).booleanValue() : PreferenceStore.getInstance().get("essay_enable_video_preload", Boolean.valueOf(false)).booleanValue();
    }

    @Override
    public boolean getAutoPlayVideo() {
        // Auto-play falls back to true.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1132,
                new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new
                Object[0], this, patchRedirect, false, 1132, new Class[0], Boolean.TYPE)).booleanValue() : PreferenceStore.getInstance().get("auto_play_video", Boolean.valueOf(true)).booleanValue();
    }

    @Override
    public boolean isMobile(Context context) {
        // Reads the live network state through NetworkUtils on each call rather than a stored
        // value.
        return PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 1133, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 1133, new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : NetworkUtils.isMobile(context);
    }
}
