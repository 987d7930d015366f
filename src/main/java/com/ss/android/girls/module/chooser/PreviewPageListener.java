/*
 * Keeps the fragment's selected mark and count in step with whatever page the user lands on.
 * Scroll progress and scroll state changes are ignored.
 */
package com.ss.android.girls.module.chooser;

import android.support.v4.view.ViewPager;

import com.ss.android.girls.media_manager.MediaItem;

public class PreviewPageListener implements ViewPager.OnPageChangeListener {

    final ChooserPreviewFragment fragment;

    PreviewPageListener(ChooserPreviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter holds the same items that the fragment loaded, so the position maps straight
        // to them.
        MediaItem item = fragment.adapter.getItem(position);
        fragment.updateSelectionState(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
