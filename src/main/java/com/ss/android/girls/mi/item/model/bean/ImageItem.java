/*
 * A FeedItem that adds two ImageInfo lists, read from multi_image and multi_thumb, and a text
 * string. When a key is missing from the JSON, its list stays null, not empty.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.ImageInfo;

import java.util.List;

public class ImageItem extends FeedItem {
    @SerializedName("multi_image")
    private List<ImageInfo> images;
    @SerializedName("text")
    private String text;
    @SerializedName("multi_thumb")
    private List<ImageInfo> thumbs;

    public List<ImageInfo> getImages() {
        return this.images;
    }

    public void setImages(List<ImageInfo> list) {
        this.images = list;
    }

    public List<ImageInfo> getThumbs() {
        return this.thumbs;
    }

    public void setThumbs(List<ImageInfo> list) {
        this.thumbs = list;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String str) {
        this.text = str;
    }
}
