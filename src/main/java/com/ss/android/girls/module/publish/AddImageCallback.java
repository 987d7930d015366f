/*
 * Receives the image list chosen after the add cell is tapped and passes it to the grid adapter of
 * the ItemClickListener that created this callback. setItems ignores a list longer than the
 * adapter's maxCount.
 */
package com.ss.android.girls.module.publish;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishExtrasListener;

import java.util.List;

public class AddImageCallback implements PublishExtrasListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ItemClickListener listener;

    AddImageCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onExtras(List<Pair<String, String>> extras) {
        if (PatchProxy.isSupport(new Object[]{extras}, this, changeQuickRedirect, false, 1676, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extras}, this, changeQuickRedirect, false, 1676, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The whole list replaces the current items; it is not appended.
        listener.adapter.setItems(extras);
    }
}
