/*
 * One stream address read by Gson: a url string and an expires int from the keys of the same
 * names.
 */
package com.ss.android.girls.mi.item.model.bean;

import com.google.gson.annotations.SerializedName;

public class StreamUrl {
    @SerializedName("expires")
    private int expires;
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public int getExpires() {
        return this.expires;
    }

    public void setExpires(int i) {
        this.expires = i;
    }
}
