/*
 * Opens the local image preview for the chooser's current selection when the preview button is
 * clicked, passing the fragment's media type and selection limit.
 */
package com.ss.android.girls.module.chooser;

import android.view.View;

import com.ss.android.girls.module.chooser.R;

public class SelectedPreviewClickListener implements View.OnClickListener {

    /**
     * The selection, media type and limit are read from this fragment at each click, not copied
     * when the listener is built.
     */
    final MediaChooserFragment fragment;

    SelectedPreviewClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click with nothing selected is ignored.
        if (v.getId() == R.id.preview && fragment.mediaManager.getSelectedCount() > 0) {
            LocalImagePreviewActivity.startForResult(fragment.getActivity(), fragment, 1002,
                    fragment.mediaType, true, 0, fragment.maxSelectCount);
        }
    }
}
