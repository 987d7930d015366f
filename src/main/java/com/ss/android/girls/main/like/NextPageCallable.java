/*
 * Wraps the favorites load for the presenter's profile as a Callable, so the presenter can submit
 * it as a next-page task; call() delegates to fetchNextPage.
 */
package com.ss.android.girls.main.like;

import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class NextPageCallable implements Callable {
    final LikeListPresenter presenter;

    NextPageCallable(LikeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        return fetchNextPage();
    }

    public Response fetchNextPage() throws Exception {
        return presenter.itemService.loadFavoritesForProfile(presenter.profileRepository);
    }
}
