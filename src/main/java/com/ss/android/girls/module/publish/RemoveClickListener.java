/*
 * Deletes the tapped image from the grid by calling removeItem on the adapter that bound this
 * cell.
 */
package com.ss.android.girls.module.publish;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageGridAdapter.ImageViewHolder holder;
    final ImageGridAdapter adapter;

    RemoveClickListener(ImageGridAdapter adapter,ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1675, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1675, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The position is read from the holder at tap time, so earlier removals that shifted this
        // cell are taken into account.
        adapter.removeItem(holder.getAdapterPosition());
    }
}
