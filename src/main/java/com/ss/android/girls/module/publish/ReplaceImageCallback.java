/*
 * Receives the image list returned after an existing grid image is tapped. It replaces the
 * adapter's items, reaching the adapter through the ItemClickListener that made this callback.
 * setItems ignores a list longer than maxCount.
 */
package com.ss.android.girls.module.publish;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishExtrasListener;

import java.util.List;

public class ReplaceImageCallback implements PublishExtrasListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ItemClickListener listener;

    ReplaceImageCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onExtras(List<Pair<String, String>> extras) {
        if (PatchProxy.isSupport(new Object[]{extras}, this, changeQuickRedirect, false, 1677, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extras}, this, changeQuickRedirect, false, 1677, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Even an unchanged list triggers a full remove-and-insert refresh of the grid.
        listener.adapter.setItems(extras);
    }
}
