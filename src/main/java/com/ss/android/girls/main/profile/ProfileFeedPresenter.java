/*
 * Drives a user's profile feed on top of FeedPresenter. loadLatest and loadMore each record the
 * uid and submit a callable tagged 1 or 2. detachView then passes the last recorded uid and the
 * shared dataSource to recordHistoryForUser. Both callables read itemService and dataSource
 * straight from this object through their presenter reference.
 */
package com.ss.android.girls.main.profile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.base.FeedPresenter;
import com.ss.android.girls.mi.profile.model.ProfileBase;

public class ProfileFeedPresenter extends FeedPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 if neither load method runs before detachView, and recordHistoryForUser then
     * receives 0.
     */
    private long userId;
    /**
     * Field initializers run after super(limit) returns, so FeedPresenter's constructor must
     * already have set itemService. The value is taken once per presenter and shared by both
     * callables.
     */
    ProfileBase dataSource = itemService.getCurrentUser();

    public ProfileFeedPresenter(int limit) {
        super(limit);
    }

    public void loadLatest(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 962,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 962,
                    new Class[]{long.class}, void.class);
            return;
        }
        // Recorded before submitting, so detachView uses the latest requested user whether or not
        // that request's result ever arrives.
        this.userId = uid;
        submitForResult(new ProfileFeedLatestCallable(this, uid), 1);
    }

    public void loadMore(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 963,
                new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 963,
                    new Class[]{long.class}, void.class);
            return;
        }
        // Both load methods record the uid. detachView releases the data source under this recorded
        // value.
        this.userId = uid;
        submitForResult(new ProfileFeedMoreCallable(this, uid), 2);
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 964, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 964, new Class[0],
                    void.class);
            return;
        }
        // Base detach runs first, then the history call uses the stored userId and dataSource.
        super.detachView();
        itemService.recordHistoryForUser(userId, dataSource);
    }
}
