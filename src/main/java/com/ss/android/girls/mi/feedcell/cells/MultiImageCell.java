/*
 * A BaseCell with view type 3 that holds a list of ImageInfo.
 */
package com.ss.android.girls.mi.feedcell.cells;

import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.image.ImageInfo;

import java.util.List;

public class MultiImageCell extends BaseCell {
    /**
     * Package-private, so classes in this package can read or replace the list directly. setImages
     * stores the caller's list reference itself.
     */
    List<ImageInfo> images;

    @Override
    public int getViewType() {
        return 3;
    }

    public MultiImageCell(int i, long j, int i2) {
        super(i, j, i2);
    }

    public List<ImageInfo> getImages() {
        return this.images;
    }

    public void setImages(List<ImageInfo> list) {
        this.images = list;
    }
}
