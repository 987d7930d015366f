/*
 * Wraps one bean-level feed item as a feed entry that also carries the cell type and display time
 * from ItemBase.
 */
package com.ss.android.girls.mi.item.model;

import com.google.gson.annotations.SerializedName;

public class FeedItem extends ItemBase {
    /**
     * The type is fully qualified because the bean class has the same simple name as this class,
     * and Gson fills it from the "item" key.
     */
    @SerializedName("item")
    private com.ss.android.girls.mi.item.model.bean.FeedItem item;

    public FeedItem(com.ss.android.girls.mi.item.model.bean.FeedItem item) {
        this.item = item;
    }

    public com.ss.android.girls.mi.item.model.bean.FeedItem getItem() {
        return item;
    }

}
