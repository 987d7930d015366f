/*
 * Holds one media entry's metadata: path, type, size, duration, dimensions, MIME type, bucket name
 * and the time it was taken. Ordering and identity are kept apart. compareTo and compareDate order
 * items by dateTaken, newest first, while equals and hashCode look only at id. createPlaceholder
 * builds an entry with id -1 and the largest possible dateTaken. hashCode and createPlaceholder
 * first ask PatchProxy whether a redirect is installed for them, and if one is, they return its
 * result instead.
 */
package com.ss.android.girls.media_manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaItem implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long dateTaken;
    private long duration;
    private long id;
    private int mediaType;
    private String path;
    private long size;
    private String title;
    private String mimeType;
    private String bucketName;
    private int width;
    private int height;

    /**
     * Comparable is used raw, so the argument is cast to MediaItem and any other type throws
     * ClassCastException.
     */
    public int compareTo(Object obj) {
        return compareDate((MediaItem) obj);
    }

    /**
     * Descending by dateTaken: for dates 200 and 100 this returns -1, so the 200 item sorts first,
     * and equal dates give 0. It compares instead of subtracting, so even Long.MAX_VALUE cannot
     * overflow.
     */
    public int compareDate(MediaItem mediaItem) {
        if (this.dateTaken > mediaItem.dateTaken) {
            return -1;
        }
        return this.dateTaken < mediaItem.dateTaken ? 1 : 0;
    }

    public MediaItem(long j) {
        this.id = j;
    }

    public boolean equals(Object obj) {
        // Only id decides equality, so two items with the same id are equal even when their dates
        // differ.
        return obj == this || ((obj instanceof MediaItem) && obj != null && this.id == ((MediaItem) obj).id);
    }

    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1422, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1422, new Class[0], Integer.TYPE)).intValue();
        }
        // Long.hashCode folds the high and low 32 bits together, which matches equals because both
        // use only id.
        return Long.valueOf(this.id).hashCode();
    }

    public static MediaItem createPlaceholder(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 1423, new Class[]{Integer.TYPE}, MediaItem.class)) {
            return (MediaItem) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 1423, new Class[]{Integer.TYPE}, MediaItem.class);
        }
        // Long.MAX_VALUE makes the placeholder sort ahead of every item with a smaller dateTaken.
        // Every placeholder shares id -1, so placeholders are all equal to each other.
        MediaItem mediaItem = new MediaItem(-1);
        mediaItem.dateTaken = Long.MAX_VALUE;
        mediaItem.mediaType = i;
        return mediaItem;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int i) {
        this.mediaType = i;
    }

    public long getId() {
        return this.id;
    }

    public void setDateTaken(long j) {
        this.dateTaken = j;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long j) {
        this.size = j;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setMimeType(String str) {
        this.mimeType = str;
    }

    public void setBucketName(String str) {
        this.bucketName = str;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setHeight(int i) {
        this.height = i;
    }
}
