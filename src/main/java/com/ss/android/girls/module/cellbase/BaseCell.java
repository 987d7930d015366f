/*
 * Data behind one list cell: the constructor sets id, type and style and they are only read
 * afterwards, subclasses supply the view type, and isVisible returns true unless overridden.
 */
package com.ss.android.girls.module.cellbase;

public abstract class BaseCell {
    protected long id;
    protected int type;
    protected int style;

    public BaseCell(int type, long id, int style) {
        this.id = id;
        this.type = type;
        this.style = style;
    }

    public long getId() {
        return this.id;
    }
    public int getType() {
        return this.type;
    }
    public int getStyle() {
        return this.style;
    }

    public abstract int getViewType();

    public boolean isVisible() {
        return true;
    }
}
