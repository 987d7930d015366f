/*
 * Runs on the main thread after a like or unlike fails: it shows the failure toast, then tells the
 * cell's callback to revert. LikeTask posts it only when the flag call failed, so success is
 * false.
 */
package com.ss.android.girls.main.feed.depend;

import com.ss.android.girls.base.R;
import com.ss.android.girls.uikit.view.ToastUtils;

public class LikeFailureNotifier implements Runnable {
    final LikeTask task;
    final boolean success;

    LikeFailureNotifier(LikeTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        ToastUtils.showToast(task.context, R.string.operation_fail);

        if (task.likeCallback != null) {
            // Undo the cell's optimistic change: 0 reverts a like, 1 reverts an unlike.
            task.likeCallback.onResult(task.itemId, task.like ? 0 : 1, success);
        }
    }
}
