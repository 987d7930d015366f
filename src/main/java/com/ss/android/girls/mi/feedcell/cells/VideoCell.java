/*
 * A BaseCell with view type 5 that holds a cover ImageInfo, a videoId and width and height. It
 * overrides isVisible so the cell only shows once both dimensions are known.
 */
package com.ss.android.girls.mi.feedcell.cells;

import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.image.ImageInfo;

public class VideoCell extends BaseCell {
    private ImageInfo coverImage;
    private int height;
    private String videoId;
    private int width;

    @Override
    public int getViewType() {
        return 5;
    }

    public VideoCell(int i, long j, int i2) {
        super(i, j, i2);
    }

    public ImageInfo getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(ImageInfo imageInfo) {
        this.coverImage = imageInfo;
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

    public void setVideoId(String str) {
        this.videoId = str;
    }

    @Override
    public boolean isVisible() {
        // Both sides must be positive: width 1280 with height 0 returns false. Because both fields
        // start at 0, a new cell stays hidden until setWidth and setHeight have each been given a
        // positive value.
        return this.height > 0 && this.width > 0;
    }
}
