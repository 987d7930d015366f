/*
 * Declares two callbacks: data cleared, and view attached with its SubTabInfo.
 */
package com.ss.android.girls.main.feed.base;

import com.ss.android.girls.main.feed.SubTabInfo;

public interface FeedListener {
    void onDataCleared();

    void onViewAttached(SubTabInfo subTabInfo);
}
