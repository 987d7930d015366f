/*
 * Adapts the chooser's image selection into publish extras. requestPermissionWithRationale wraps
 * the caller's PublishExtrasListener in one of these and gives it to the chooser, which reports
 * picks through onSelected. Each picked item becomes a (bucket name, path) pair, and the whole
 * list goes to onExtras.
 */
package com.ss.android.girls.main.publish;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.mi.chooser.ChooserListener;
import com.ss.android.girls.mi.publish.PublishExtrasListener;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectCallback implements ChooserListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishExtrasListener callback;
    final PublishPresenter presenter;

    ImageSelectCallback(PublishPresenter presenter, PublishExtrasListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public String formatLabel(MediaItem model) {
        // No label is supplied for image items.
        return null;
    }

    @Override
    public void onSelected(List<MediaItem> images) {
        if (PatchProxy.isSupport(new Object[]{images}, this, changeQuickRedirect, false, 966, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{images}, this, changeQuickRedirect, false, 966, new Class[]{List.class}, Void.TYPE);
        } else if (this.callback != null) {
            // One pair per item, in the chooser's order: two selected images give a two-element
            // list, and an empty selection still calls onExtras with an empty list.
            List<Pair<String, String>> extras = new ArrayList<>();
            for (MediaItem media : images) {
                extras.add(new Pair<>(media.getBucketName(), media.getPath()));
            }
            this.callback.onExtras(extras);
        }
    }

    /**
     * Closing the chooser is not forwarded to the listener.
     */
    @Override
    public void onClose() {
    }
}
