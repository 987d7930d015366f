package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles a tap on a grid cell: the add cell (after the images, absent when the grid is full)
 * opens the image picker, and any other cell opens a preview.
 */
public class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageGridAdapter.ImageViewHolder holder;
    final ImageGridAdapter adapter;

    ItemClickListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1678, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1678, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (holder.getAdapterPosition() == adapter.getPaths().length) {

            // The picker gets the current paths and maxCount, and its result replaces the whole
            // list.
            PublishService.INSTANCE.getDepend().requestPermissionWithRationale(adapter.activity, adapter.maxCount, "girls", new AddImageCallback(this), adapter.getPaths());
        } else {

            // The preview starts at the tapped cell, and any list it returns also replaces the
            // grid.
            PublishService.INSTANCE.getDepend().requestPermissions(adapter.activity, holder.getAdapterPosition(), adapter.maxCount, adapter.getPaths(), new ReplaceImageCallback(this));
        }
    }
}
