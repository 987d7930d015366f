/*
 * Callbacks that let feed pages register themselves and scroll the sub-tab bar.
 */
package com.ss.android.girls.main.feed;

import com.ss.android.girls.main.feed.base.FeedListener;

public interface TabScrollCallback {
    void registerFeedPage(int i, FeedListener feedListener);

    void scrollSubTab(int i);
}
