package com.ss.android.girls.mvp;

/**
 * Marker interface for views that can be attached to a {@link BasePresenter}.
 */
public interface MvpView {
}
