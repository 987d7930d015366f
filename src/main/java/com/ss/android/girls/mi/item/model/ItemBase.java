/*
 * Holds the fields that every feed entry shares, a cell type and a display time, and Gson reads
 * both from their JSON keys.
 */
package com.ss.android.girls.mi.item.model;

import com.google.gson.annotations.SerializedName;

public abstract class ItemBase {
    @SerializedName("cell_type")
    private int cellType;

    @SerializedName("display_time")
    private long displayTime;

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }
}
