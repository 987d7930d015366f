/*
 * Turns publish events from PublishStatusHelper into changes to the fragment's status header,
 * acting only while a profile is present. A start adds a row for tasks with content, progress and
 * failure update the row in place, and success removes it and shows the share dialog, deferring
 * the dialog to onResume when the fragment is detached.
 */
package com.ss.android.girls.main.feed.follow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.publish.PublishListener;
import com.ss.android.girls.mi.publish.PublishTask;

public class PublishStatusCallback implements PublishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FollowFeedFragment fragment;

    PublishStatusCallback(FollowFeedFragment followFeedFragment) {
        fragment=followFeedFragment;
    }

    @Override
    public void onPublishStart(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 702, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 702, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        // Tasks without content get no row at start; they only get one if they fail.
        if (task.hasContent() && fragment.hasProfile) {
            fragment.showPublishStatus(task, false);
        }
    }

    @Override
    public void onProgress(PublishTask task, int progress) {
        if (PatchProxy.isSupport(new Object[]{task, new Integer(progress)}, this, changeQuickRedirect, false, 703, new Class[]{PublishTask.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, new Integer(progress)}, this, changeQuickRedirect, false, 703, new Class[]{PublishTask.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (fragment.publishStatus != null && fragment.hasProfile) {
            fragment.publishStatus.setProgress(progress);
            // Redraws position 0, where showPublishStatus placed the header row.
            fragment.profileAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onPublishSuccess(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 704, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 704, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        fragment.refreshFeed();
        fragment.publishStatus = null;
        // The dialog needs an activity and a logged-in tab; otherwise it is parked for onResume,
        // which shows it once no login view is pending.
        if (fragment.getActivity() != null && fragment.hasProfile) {
            PublishStatusHelper.INSTANCE.showShareDialog(fragment.getActivity(), task);
        } else {
            fragment.pendingShareDialog = true;
            fragment.pendingShareTask = task;
        }
    }

    @Override
    public void onPublishFailure(PublishTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 705, new Class[]{PublishTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 705, new Class[]{PublishTask.class}, Void.TYPE);
            return;
        }
        if (fragment.hasProfile) {
            // A task without content has no row yet, so a row is created with its done flag set to
            // true; a task with content marks its existing row done.
            if (!task.hasContent()) {
                fragment.showPublishStatus(task, true);
            } else if (fragment.publishStatus != null) {
                fragment.publishStatus.setDone(true);
                fragment.profileAdapter.notifyItemChanged(0);
            }
        }
    }
}
