/*
 * Share payload for a profile, holding a URL, a title and content text that Gson reads from the
 * share_url, title and content keys. Each field has a getter and a setter, and UserProfile holds
 * one instance under its "share" key.
 */
package com.ss.android.girls.mi.profile.model;

import com.google.gson.annotations.SerializedName;

public class ShareInfo {
    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
