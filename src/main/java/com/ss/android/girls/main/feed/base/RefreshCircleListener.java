/*
 * Watches layout passes of the swipe-refresh spinner view, which the fragment reaches by
 * reflection, and unbinds the video player when that view turns from gone to visible.
 * lastVisibility starts as GONE, so the first visible layout also counts, and it is updated on
 * every pass, so each appearance triggers once.
 */
package com.ss.android.girls.main.feed.base;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ss.android.girls.video.VideoPlayManager;

public class RefreshCircleListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFeedFragment fragment;
    final View view;
    private int lastVisibility;

    RefreshCircleListener(BaseFeedFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        this.lastVisibility = View.GONE;
    }

    @Override
    public void onGlobalLayout() {
        if(lastVisibility == View.GONE && view.getVisibility() == View.VISIBLE) {
            VideoPlayManager.getInstance().unbind(fragment.getActivity());
        }
        lastVisibility = view.getVisibility();
    }
}
