/*
 * Forwards sub-tab selection to the feed page at index 0 of MainTabActivity's feedPages. If that
 * page exists, it receives the selected SubTabInfo at once. If not, the tab is left in the
 * activity's pendingTab field with awaitingFeedBind set to true.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.base.FeedListener;
import com.ss.android.girls.main.feed.explore.SubTabView;

public class SubTabSelectListener implements SubTabView.TabSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabActivity activity;

    SubTabSelectListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, SubTabInfo subTabInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), subTabInfo}, this, changeQuickRedirect, false, 735,
                new Class[]{int.class, SubTabInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), subTabInfo}, this, changeQuickRedirect, false,
                    735, new Class[]{int.class, SubTabInfo.class}, void.class);
            return;
        }
        // The position argument does not pick the page: every selection goes to page 0.
        FeedListener listener = (FeedListener) activity.feedPages.get(0);
        if (listener != null) {
            listener.onViewAttached(subTabInfo);
        } else {
            // the feed page is not ready yet, remember the tab until it is
            activity.awaitingFeedBind = true;
            activity.pendingTab = subTabInfo;
        }
    }
}
