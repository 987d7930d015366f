package com.ss.android.girls.module.chooser;

import com.ss.android.girls.media_manager.MediaManager;

public class MediaChangeListener implements MediaManager.MediaChangeListener {

    final ChooserPreviewFragment fragment;
    MediaChangeListener(ChooserPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaChanged() {
        // Only the count is refreshed, and only when fragment.isViewCreated() is true. The selected mark
        // changes on toggles and page changes.
        if (fragment.isViewCreated()) {
            fragment.selectNum.setText(fragment.selectedCountText());
        }
    }
}
