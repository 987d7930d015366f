/*
 * Gson-mapped counters for a feed item: comments, detail visits, impressions, likes, plays and
 * shares, each read from the key in its SerializedName. A missing key leaves that count at 0.
 * equals checks PatchProxy first and returns the redirect's result when one is installed.
 * Otherwise it compares four of the six counters.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("go_detail_count")
    private int goDetailCount;
    /**
     * impressionCount is set through setImpressionCount or Gson and has no getter in this class.
     */
    @SerializedName("impression_count")
    private int impressionCount;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("play_count")
    private int playCount;
    @SerializedName("share_count")
    private int shareCount;

    public int getGoDetailCount() {
        return this.goDetailCount;
    }

    public void setGoDetailCount(int i) {
        this.goDetailCount = i;
    }

    public void setImpressionCount(int i) {
        this.impressionCount = i;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int i) {
        this.commentCount = i;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(int i) {
        this.likeCount = i;
    }

    public int getShareCount() {
        return this.shareCount;
    }

    public void setShareCount(int i) {
        this.shareCount = i;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public void setPlayCount(int i) {
        this.playCount = i;
    }

    public boolean equals(Object obj) {
        // Only likeCount, commentCount, goDetailCount and shareCount are compared. For example,
        // two stats that agree on those four but have playCount 5 and 9 are equal. impressionCount
        // is ignored as well. A null or non-ItemStats argument gives false.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 1526, new Class[]{Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 1526, new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : obj != null && (obj instanceof ItemStats) && ((ItemStats) obj).getLikeCount() == this.likeCount && ((ItemStats) obj).getCommentCount() == this.commentCount && ((ItemStats) obj).getGoDetailCount() == this.goDetailCount && ((ItemStats) obj).getShareCount() == this.shareCount;
    }
}
