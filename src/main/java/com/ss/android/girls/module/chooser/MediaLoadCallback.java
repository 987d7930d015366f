/*
 * Handles the end of a MediaManager load for a MediaChooserFragment. It does nothing unless the
 * fragment's view has been created; otherwise it hides the loading indicator whatever the outcome.
 * It refreshes the media list only on success, so after a failure the earlier list stays on screen
 * with no progress shown.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.media_manager.MediaManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MediaLoadCallback implements MediaManager.LoadCallback {
    public static ChangeQuickRedirect patchRedirect;
    final MediaChooserFragment fragment;

    MediaLoadCallback(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(boolean success, List<MediaItem> itemList) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), itemList}, this, patchRedirect, false, 1330, new Class[]{Boolean.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), itemList}, this, patchRedirect, false, 1330, new Class[]{Boolean.TYPE, List.class}, Void.TYPE);
            return;
        }
        if (!fragment.isViewCreated()) return;
        fragment.loadingProgress.setVisibility(View.INVISIBLE);
        if (success)
            fragment.refreshMediaList();
    }
}
