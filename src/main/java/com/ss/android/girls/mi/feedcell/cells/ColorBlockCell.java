/*
 * A BaseCell with view type 4 that carries a backgroundColor and a spanCount.
 */
package com.ss.android.girls.mi.feedcell.cells;

import com.ss.android.girls.module.cellbase.BaseCell;

public class ColorBlockCell extends BaseCell {
    private int backgroundColor;
    private int spanCount;

    @Override
    public int getViewType() {
        return 4;
    }

    public ColorBlockCell(int i, long j, int i2) {
        // The short constructor delegates with backgroundColor 15856628 and spanCount 3.
        this(i, j, i2, 15856628, 3);
    }

    public ColorBlockCell(int i, long j, int i2, int i3, int i4) {
        super(i, j, i2);
        this.backgroundColor = i3;
        this.spanCount = i4;
    }
}
