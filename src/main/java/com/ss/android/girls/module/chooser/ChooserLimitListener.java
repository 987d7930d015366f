/*
 * Redraws the fragment's media grid whenever the adapter reports a limit change, ignoring the
 * flag's value and skipping when no grid exists.
 */
package com.ss.android.girls.module.chooser;

public class ChooserLimitListener implements MediaChooserAdapter.SelectLimitListener {

    final MediaChooserFragment fragment;

    ChooserLimitListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLimitChanged(boolean byLimit) {
        if (fragment.mediaGrid != null) {
            fragment.mediaGrid.invalidateViews();
        }
    }
}
