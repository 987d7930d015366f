/*
 * A feed item that also carries a rank; nothing shown sets the rank, so getRank returns 0 unless
 * the field is set some other way.
 */
package com.ss.android.girls.mi.item.model;

public class RankedFeedItem extends FeedItem {
    public RankedFeedItem(com.ss.android.girls.mi.item.model.bean.FeedItem item) {
        super(item);
    }

    private int rank;

    public int getRank() {
        return rank;
    }
}
