/*
 * Routes clicks from the preview's back, select-mark and finish views to the fragment by view id,
 * and ignores clicks from any other view.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

public class PreviewClickListener implements View.OnClickListener {

    final ChooserPreviewFragment fragment;

    PreviewClickListener(ChooserPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_view) {
            fragment.cancelAndFinish();
        } else if (viewId == R.id.selected_status) {
            fragment.toggleSelection();
        } else if (viewId == R.id.select_finish) {
            // Finish returns RESULT_OK, while back returns RESULT_CANCELED.
            fragment.finishWithResult();
        }

    }
}
