/*
 * Holds one page of a feed as Gson maps it from JSON. It carries the item list together with
 * paging fields: a more-pages flag and the page's time bounds. ItemListCache builds an empty
 * instance with zero times and hasMore true when it has nothing cached, and ItemApi and the cache
 * both receive parsed instances from ItemJsonParser.
 */
package com.ss.android.girls.module.item.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.girls.mi.item.model.ItemBase;

import java.util.List;

public class ItemListData{
    /**
     * Starts at 1, so an instance made through the constructor keeps 1 unless something sets it.
     */
    @SerializedName("version")
    private int version = 1;

    /**
     * Without a setter call this is false. The empty-cache default sets it to true so callers
     * still ask for more.
     */
    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("max_time")
    private long maxTime;

    @SerializedName("min_time")
    private long minTime;

    /**
     * Stays null until set. The cache fallback always sets an empty list.
     */
    @SerializedName("data")
    private List<ItemBase> data;

    public int getVersion(){
        return version;
    }
    public void setVersion(int version){
        this.version = version;
    }

    public boolean getHasMore(){
        return hasMore;
    }
    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }

    public long getMinTime(){
        return minTime;
    }
    public void setMinTime(long minTime){
        this.minTime = minTime;
    }

    public long getMaxTime(){
        return maxTime;
    }
    public void setMaxTime(long maxTime){
        this.maxTime = maxTime;
    }

    public List<ItemBase> getData(){
        return data;
    }
    public void setData( List<ItemBase> data){
        this.data = data;
    }
}
