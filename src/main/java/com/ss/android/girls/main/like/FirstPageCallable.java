/*
 * Wraps the presenter's item-service load as a Callable so the presenter can submit it as a
 * first-page task; call() simply delegates to fetchFirstPage.
 */
package com.ss.android.girls.main.like;

import com.ss.android.girls.mvp.Response;

import java.util.concurrent.Callable;

public class FirstPageCallable implements Callable {
    final LikeListPresenter presenter;

    FirstPageCallable(LikeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        return fetchFirstPage();
    }

    public Response fetchFirstPage() throws Exception {
        // Reads the presenter's fields when the task runs, so it uses whatever profile the
        // presenter holds at that moment.
        return presenter.itemService.loadItemsForProfile(presenter.profileRepository);
    }
}
