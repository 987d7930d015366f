/*
 * Turns media chooser selections into publish extras. Each selected MediaItem becomes a Pair of
 * its bucket name and path, and the whole list goes to the PublishExtrasListener in one call.
 */
package com.ss.android.girls.main.publish;

import android.util.Pair;

import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.mi.chooser.ChooserListener;
import com.ss.android.girls.mi.publish.PublishExtrasListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ChooserForwarder forward the callback of ChooserListener to PublishExtrasListener
 */
public class ChooserForwarder implements ChooserListener {

    final PublishPresenter owner;

    final PublishExtrasListener listener;

    ChooserForwarder(
            PublishPresenter owner,
            PublishExtrasListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Convert selected items into key-value pairs and forward it to PublishExtrasListener
     *
     * @param items the selected items
     */
    @Override
    public void onSelected(List<MediaItem> items) {
        if (this.listener != null) {
            // The pairs follow the order of the selected items, and an empty selection still sends
            // an empty list; with no listener, the selection is dropped without building anything.
            List extras = new ArrayList<>();
            for (MediaItem item : items) {
                extras.add(new Pair(item.getBucketName(), item.getPath()));
            }
            this.listener.onExtras(extras);
        }
    }

    @Override
    public String formatLabel(MediaItem item) {
        return null;
    }

    @Override
    public void onClose() {
    }
}
