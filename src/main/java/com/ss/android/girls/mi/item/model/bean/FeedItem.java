/*
 * Abstract base for feed items that Gson reads from JSON, with each field bound to the key named
 * in its SerializedName. It carries the id, type, title, creation time, author, share info,
 * counters and the ItemFlag relation. ImageItem, VideoItem and PlainFeedItem add fields on top.
 * Because it is abstract, it is read through one of those concrete subclasses.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;
import com.ss.android.girls.mi.profile.model.ShareInfo;
import com.ss.android.girls.mi.profile.model.User;

public abstract class FeedItem {
    @SerializedName("author")
    private User author;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("item_id")
    private long id;
    /**
     * The item_relation object is read into an ItemFlag. A missing key leaves the field null, so
     * getRelation can return null.
     */
    @SerializedName("item_relation")
    private ItemFlag relation;
    @SerializedName("share")
    private ShareInfo share;
    @SerializedName("stats")
    private ItemStats stats;
    @SerializedName("title")
    private String title;
    /**
     * item_type lands in a plain int, which reads as 0 when the key is absent.
     */
    @SerializedName("item_type")
    private int type;

    public long getId() {
        return this.id;
    }

    public void setId(long j) {
        this.id = j;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long j) {
        this.createTime = j;
    }

    public ShareInfo getShare() {
        return this.share;
    }

    public void setShare(ShareInfo shareInfo) {
        this.share = shareInfo;
    }

    public User getAuthor() {
        return this.author;
    }

    public void setAuthor(User user) {
        this.author = user;
    }

    public ItemStats getStats() {
        return this.stats;
    }

    public void setStats(ItemStats itemStats) {
        this.stats = itemStats;
    }

    public ItemFlag getRelation() {
        return this.relation;
    }

    public void setRelation(ItemFlag itemFlag) {
        this.relation = itemFlag;
    }
}
