/*
 * Handles retry and cancel on the publish status row, first bringing the fragment's header into
 * line and then telling PublishStatusHelper.
 */
package com.ss.android.girls.main.feed.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishTask;

public class PublishActionAdapter implements FollowFeedFragment.PublishActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FollowFeedFragment fragment;

    PublishActionAdapter(FollowFeedFragment followFeedFragment) {
        fragment=followFeedFragment;
    }

    @Override
    public void onRetryPublish(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 700, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 700, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        // A task with content and an existing row reuses that row: done flag cleared, progress
        // reset to 0, header at position 0 redrawn. Otherwise the header is removed, and
        // onPublishFailure adds a fresh row if the retry fails again.
        if (task.hasContent() && fragment.publishStatus != null) {
            fragment.publishStatus.setDone(false);
            fragment.publishStatus.setProgress(0);
            fragment.profileAdapter.notifyItemChanged(0);
        } else {
            fragment.refreshFeed();
            fragment.publishStatus = null;
        }
        // retry records the task, so the helper does not count or announce its next start event a
        // second time.
        PublishStatusHelper.INSTANCE.retry(task);
    }

    @Override
    public void onCancelPublish(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 701, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 701, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        // Cancel removes the row, forgets the item and lowers the helper's in-progress count by
        // one.
        fragment.refreshFeed();
        fragment.publishStatus = null;
        PublishStatusHelper.INSTANCE.cancel(task);
    }
}
