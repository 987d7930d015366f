/*
 * A BaseCell with view type 1 that describes one image. It holds an ImageInfo, a caption, width
 * and height, a position, a sortTime, a loaded flag and three URL strings. Every field starts at
 * zero, false or null and is filled in by its setter after construction.
 */
package com.ss.android.girls.mi.feedcell.cells;

import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.image.ImageInfo;

public class ImageCell extends BaseCell {
    private String caption;
    private ImageInfo image;
    private int height;
    private String largeUrl;
    private boolean loaded;
    private int position;
    private long sortTime;
    private String sourceUrl;
    private String thumbUrl;
    private int width;

    @Override
    public int getViewType() {
        // The view types of the cells here are distinct: image 1, text 2, multi-image 3, color
        // block 4 and video 5.
        return 1;
    }

    public ImageCell(int i, long j, int i2) {
        super(i, j, i2);
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String str) {
        this.caption = str;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public ImageInfo getImage() {
        return this.image;
    }

    public void setImage(ImageInfo imageInfo) {
        this.image = imageInfo;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean z) {
        this.loaded = z;
    }

    public long getSortTime() {
        return this.sortTime;
    }

    public void setSortTime(long j) {
        this.sortTime = j;
    }

    /**
     * Order matters: the first argument becomes sourceUrl, the second largeUrl and the third
     * thumbUrl. All three are overwritten together, so passing null replaces the old value.
     */
    public void setUrls(String str, String str2, String str3) {
        this.sourceUrl = str;
        this.largeUrl = str2;
        this.thumbUrl = str3;
    }
}
