/*
 * Callback interface with one no-argument method, onRefresh.
 */
package com.ss.android.girls.mi.feedcell.cells;

public interface CellListener {
    void onRefresh();
}
