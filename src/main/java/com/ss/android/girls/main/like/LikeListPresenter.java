/*
 * Feed presenter that runs like-list page loads through submitForResult, using a FirstPageCallable
 * tagged 2 or a NextPageCallable tagged 1. It captures the current user from itemService at
 * construction and records history for that profile when the view detaches.
 */
package com.ss.android.girls.main.like;

import com.ss.android.girls.main.feed.base.FeedPresenter;
import com.ss.android.girls.mi.profile.model.ProfileBase;

public class LikeListPresenter extends FeedPresenter  {
    ProfileBase profileRepository;

    public LikeListPresenter(int feedType) {
        super(feedType);
        profileRepository = itemService.getCurrentUser();
    }

    public void loadFirstPage(long userId) {
        submitForResult(new FirstPageCallable(this), 2);
    }

    public void loadNextPage(long userId) {
        submitForResult(new NextPageCallable(this), 1);
    }

    @Override
    public void detachView() {
        super.detachView();
        itemService.recordHistoryForProfile(profileRepository);
    }
}
