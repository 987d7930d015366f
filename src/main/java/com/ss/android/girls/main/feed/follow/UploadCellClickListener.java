/*
 * Handles the two buttons of an upload cell, forwarding cancel and retry taps, with the bound
 * PublishTask, to the holder's PublishActionListener.
 */
package com.ss.android.girls.main.feed.follow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;

public class UploadCellClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UploadCellHolder holder;

    UploadCellClickListener(UploadCellHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 729, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 729, new Class[]{View.class}, void.class);
            return;
        }
        int id = v.getId();
        // Fields are read from the holder at tap time, so a recycled holder reports whichever cell
        // it was last bound to.
        if (id == R.id.cancel_publish) {
            // cellItem stays null until the first onBindCell with an UploadCellItem, and the
            // listener may be null; either case makes the tap do nothing.
            if (holder.listener != null && holder.cellItem != null) {
                holder.listener.onCancelPublish(holder.cellItem.getItem());
            }
        } else if (id == R.id.publish_fail_holder) {
            if (holder.listener != null  && holder.cellItem != null) {
                holder.listener.onRetryPublish(holder.cellItem.getItem());
            }
        }
    }
}
