/*
 * Adapts the chooser's video selection to a MediaSelectionListener. showMediaPicker wraps the
 * caller's listener in one of these and gives it to the chooser, which reports through
 * formatLabel, onSelected and onClose. Each is forwarded to the listener. When the listener is
 * null, each does nothing, and formatLabel returns null.
 */
package com.ss.android.girls.main.publish;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.mi.chooser.ChooserListener;
import com.ss.android.girls.mi.publish.MediaSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectCallback implements ChooserListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each method checks it before forwarding.
     */
    final MediaSelectionListener callback;
    final PublishPresenter presenter;

    VideoSelectCallback(PublishPresenter presenter, MediaSelectionListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * The label is whatever the listener returns for the item's duration. It is null when no listener
     * is set.
     */
    @Override
    public String formatLabel(MediaItem model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 968, new Class[]{MediaItem.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 968, new Class[]{MediaItem.class}, String.class);
        } else if (this.callback != null) {
            return this.callback.getPathForId(model.getDuration());
        } else {
            return null;
        }
    }

    @Override
    public void onSelected(List<MediaItem> videos) {
        if (PatchProxy.isSupport(new Object[]{videos}, this, changeQuickRedirect, false, 967, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videos}, this, changeQuickRedirect, false, 967, new Class[]{List.class}, Void.TYPE);
        } else if (this.callback != null) {
            // Only the paths are kept, in the chooser's order; an empty selection still reaches
            // onSelected as an empty list.
            List<String> paths = new ArrayList<>();
            for (MediaItem media : videos) {
                paths.add(media.getPath());
            }
            this.callback.onSelected(paths);
        }
    }

    @Override
    public void onClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 969, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 969, new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            // Closing the chooser is reported as a cancel, whereas ImageSelectCallback ignores it.
            this.callback.onCancel();
        }
    }
}
