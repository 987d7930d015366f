/*
 * Turns a confirmed single tap into showing or hiding the preview's title and operation bars, and
 * returns true to mark the tap as consumed.
 */
package com.ss.android.girls.module.chooser;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ChooserPreviewFragment fragment;

    PreviewGestureListener(ChooserPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.toggleOpBar();
        return true;
    }

}
