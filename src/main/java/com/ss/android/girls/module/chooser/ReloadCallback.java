/*
 * Bridges MediaManager's media-change notification to a MediaChooserFragment: each onMediaChanged
 * call invokes notifySelectionChanged on the fragment held since construction. The notification
 * carries no data, so the fragment has to read the current state itself.
 */
package com.ss.android.girls.module.chooser;

import com.ss.android.girls.media_manager.MediaManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadCallback implements MediaManager.MediaChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final MediaChooserFragment fragment;

    ReloadCallback(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1329, new Class[0], Void.TYPE);
        } else
            fragment.notifySelectionChanged();
    }
}
