/*
 * Keeps the adapter's local selection set equal to MediaManager's selection whenever MediaManager
 * reports a media change.
 */
package com.ss.android.girls.module.chooser;

import com.ss.android.girls.media_manager.MediaManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectionSyncListener implements MediaManager.MediaChangeListener {
final MediaChooserAdapter adapter;
public static ChangeQuickRedirect quickRedirect;
SelectionSyncListener(MediaChooserAdapter adapter) {
    this.adapter = adapter;
}

@Override
public void onMediaChanged() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1293, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1293, new Class[0], Void.TYPE);
        return;
    }
    // Only the set is replaced and no redraw is requested here, so cells show the change the next
    // time getView runs.
    adapter.selectedItems.clear();
    adapter.selectedItems.addAll(adapter.mediaManager.getSelectedItems());
}
}
