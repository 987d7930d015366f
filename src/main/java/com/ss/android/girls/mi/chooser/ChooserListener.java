/*
 * Callback with three methods: formatLabel maps a MediaItem to a String, onSelected receives a
 * MediaItem list, and onClose takes nothing.
 */
package com.ss.android.girls.mi.chooser;

import com.ss.android.girls.media_manager.MediaItem;

import java.util.List;

public interface ChooserListener {
    String formatLabel(MediaItem mediaItem);

    void onClose();

    void onSelected(List<MediaItem> list);
}
