/*
 * A BaseCell with view type 2 that holds a text string and a summary string. Both are set after
 * construction and stay null until then.
 */
package com.ss.android.girls.mi.feedcell.cells;

import com.ss.android.girls.module.cellbase.BaseCell;

public class TextCell extends BaseCell {
    private String summary;
    private String text;

    @Override
    public int getViewType() {
        return 2;
    }

    public TextCell(int i, long j, int i2) {
        super(i, j, i2);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String str) {
        this.text = str;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String str) {
        this.summary = str;
    }
}
