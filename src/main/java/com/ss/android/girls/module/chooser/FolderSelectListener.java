/*
 * Reacts to MediaManager folder updates for one MediaChooserAdapter. It reloads the adapter's full
 * list from mediaManager.getMediaList, regroups the folders, refills the items for the current
 * folder, redraws, and reports the new folder list. These are the same steps as updateItems,
 * except that the adapter's selection is left as it was.
 */
package com.ss.android.girls.module.chooser;

import com.ss.android.girls.media_manager.MediaManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FolderSelectListener implements MediaManager.MediaFolderListener {
public static ChangeQuickRedirect quickRedirect;
final MediaChooserAdapter adapter;

FolderSelectListener(MediaChooserAdapter adapter) {
    this.adapter = adapter;
}

@Override
public void onMediaListChanged(int i) {
    if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 1294, new Class[]{Integer.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 1294, new Class[]{Integer.TYPE}, Void.TYPE);
        return;
    }
    // allItems must be refilled before buildFolders runs, because buildFolders reads it to create
    // the all-media entry.
    adapter.allItems.clear();
    adapter.allItems.addAll(adapter.mediaManager.getMediaList(i));

    adapter.buildFolders(adapter.allItems);

    adapter.displayedItems.clear();
    if (adapter.folderIndex == 0) {
        adapter.displayedItems.addAll(adapter.allItems);
    } else {
        String folderName = null;
        // An index past the end leaves folderName null. buildFolders never stores a null key, so
        // the lookup finds nothing and the grid is empty.
        if (adapter.folderIndex < adapter.folderPairs.size()) {
            folderName = adapter.folderPairs.get(adapter.folderIndex).second;
        }
        MediaDirectory directory = adapter.folderMap.get(folderName);
        if (directory != null) {
            adapter.displayedItems.addAll(directory.getItems());
        }
    }

    adapter.notifyDataSetChanged();
    MediaManager.getInstance().setDisplayedItems(adapter.displayedItems);

    // The listener is notified only after the redraw, so it receives the folderPairs that were
    // just rebuilt.
    if (adapter.selectionListener != null) {
        adapter.selectionListener.onDirectoriesLoaded(adapter.folderPairs);
    }
}
}
