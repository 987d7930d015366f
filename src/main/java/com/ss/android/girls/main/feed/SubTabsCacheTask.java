/*
 * Background job that fetches the explore channel list and saves the raw text under the
 * sub_tab_list preference key, which SubTabsLoader later parses. A null fetch result writes
 * nothing, so the previously saved value stays in place for the next load.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.main.feed.explore.ExploreChannelLoader;

public class SubTabsCacheTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabPresenter presenter;

    SubTabsCacheTask(MainTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 770, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 770, new Class[0], void.class);
            return;
        }
        String content = ExploreChannelLoader.fetchChannelList();
        if (content != null) {
            PreferenceStore.getInstance().putString("sub_tab_list", content);
        }
    }
}
