/*
 * Click handler for one grid cell's select area. getView creates a new one each time it binds a
 * real item, so the handler refers to the item currently shown in that cell.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.ss.android.girls.media_manager.MediaItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements View.OnClickListener {
public static ChangeQuickRedirect quickRedirect;
final MediaChooserAdapter adapter;
final MediaItem mediaItem;
ItemClickListener(MediaChooserAdapter adapter, MediaItem mediaItem) {
    this.adapter = adapter;
    this.mediaItem = mediaItem;
}

@Override
public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1295, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 1295, new Class[]{View.class}, Void.TYPE);
        return;
    }
    // toggleSelection enforces maxSelect, so a click can show a warning instead of selecting the
    // item.
    adapter.toggleSelection(mediaItem);
}
}
