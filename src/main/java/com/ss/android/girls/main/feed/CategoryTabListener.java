/*
 * Reacts to clicks on the category tabs of MainTabActivity. It looks up the feed page at the
 * clicked position in the activity's feedPages. When that tab is being deselected, it tells the
 * page to drop its data.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.base.FeedListener;

public class CategoryTabListener implements CategoryTabView.TabClickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabActivity activity;

    CategoryTabListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int position, boolean selected) {
        // When a hot patch is installed in changeQuickRedirect, PatchProxy runs the patched body
        // instead and the method returns at once. The boolean is passed as a Byte, 1 for true and
        // 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 741, new Class[]{int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 741, new Class[]{int.class, boolean.class}, void.class);
            return;
        }
        FeedListener listener = (FeedListener) activity.feedPages.get(position);
        // Only a deselection clears data, and a position with no page is skipped.
        if (!selected && listener != null) {
            listener.onDataCleared();
        }
    }
}
