/*
 * Carries one post to publish: draft id, title, content, image paths and an integer mode fixed at
 * construction. Location, tag and topic can be added afterwards through setters. hasContent
 * decides whether the task holds any text or images.
 */
package com.ss.android.girls.mi.publish;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PublishTask {
    /**
     * Redirect consulted by PatchProxy in hasContent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    private String[] imagePaths;
    private String title;
    private int mode;
    private String draftId;

    /**
     * These stay null until the matching setter runs, since the constructor does not set them.
     */
    private String location;
    private String tag;
    private String topic;

    public PublishTask(String draftId, String title, String content, String[] imagePaths, int mode) {
        this.title = title;
        this.content = content;
        // The array reference is kept as given, so later writes by the caller show through
        // getImagePaths.
        this.imagePaths = imagePaths;
        this.draftId = draftId;
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String[] getImagePaths() {
        return imagePaths;
    }

    public String getDraftId() {
        return draftId;
    }

    public int getMode() {
        return mode;
    }

    public boolean hasContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1753, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1753, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // True when content is non-empty or at least one path exists. For example, content ""
            // with {"a.jpg"} gives true, while null content with an empty array gives false.
            // Entries are not checked, so {""} still counts.
            return !TextUtils.isEmpty(this.content) || (this.imagePaths != null && this.imagePaths.length > 0);
        }
    }

    public String getLocation() {
        return this.location;
    }

    public String getTopic() {
        return this.topic;
    }

    public String getTag() {
        return this.tag;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
