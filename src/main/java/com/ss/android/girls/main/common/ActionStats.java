/*
 * Holds an action's kind, page count and item count, set once in the constructor and read through
 * getters; nothing changes them afterwards.
 */
package com.ss.android.girls.main.common;

public class ActionStats {

    private int kind;

    private int pages;

    private int count;

    public ActionStats(int type, int page, int count) {
        this.kind = type;
        this.pages = page;
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public int getCount() {
        return count;
    }

    public int getKind() {
        return kind;
    }
}
