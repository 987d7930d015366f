package com.ss.android.image.photodraweeview;

import android.view.View;

/**
 * A single tap on a PhotoDraweeView, at view coordinates x, y.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
