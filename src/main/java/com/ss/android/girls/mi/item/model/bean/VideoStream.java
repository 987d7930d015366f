/*
 * One video variant read by Gson: a uri, width and height, and a list of StreamUrl from url_list.
 * When url_list is missing, getUrls returns null, not an empty list.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoStream {
    @SerializedName("height")
    private int height;
    @SerializedName("uri")
    private String uri;
    @SerializedName("url_list")
    private List<StreamUrl> urls;
    @SerializedName("width")
    private int width;

    public void setUri(String str) {
        this.uri = str;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public List<StreamUrl> getUrls() {
        return this.urls;
    }

    public void setUrls(List<StreamUrl> list) {
        this.urls = list;
    }
}
