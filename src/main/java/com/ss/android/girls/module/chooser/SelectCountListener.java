/*
 * Receives the current number of selected items; MediaChooserActivity implements it to update its
 * finish button.
 */
package com.ss.android.girls.module.chooser;

public interface SelectCountListener {
    void onSelectCountChanged(int count);
}
