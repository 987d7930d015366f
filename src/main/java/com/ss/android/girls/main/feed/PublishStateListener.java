/*
 * Moves MainTabActivity's main pager to page 1 around a publish, choosing the moment by whether
 * the task has content. With content, the switch happens as soon as publishing starts; without it,
 * the switch waits until publishing succeeds. Only the start and success callbacks are overridden.
 * Each switch passes false for smooth scrolling, so the page jumps without animation.
 */
package com.ss.android.girls.main.feed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;

public class PublishStateListener extends PublishListener.PublishListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MainTabActivity activity;

    PublishStateListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPublishStart(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 739,
                new Class[]{PublishTask.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 739,
                    new Class[]{PublishTask.class}, void.class);
            return;
        }
        if (task.hasContent()) {
            activity.mainPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPublishSuccess(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 740,
                new Class[]{PublishTask.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 740,
                    new Class[]{PublishTask.class}, void.class);
            return;
        }
        // Tasks with content already switched when they started, so only tasks without content
        // switch here.
        if (!task.hasContent()) {
            activity.mainPager.setCurrentItem(1, false);
        }
    }
}
