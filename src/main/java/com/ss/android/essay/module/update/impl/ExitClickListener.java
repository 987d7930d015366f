/*
 * Exits the update activity: it cancels any running update task, clears the activity's reference
 * to it, cancels the update through UpdateHelper and finishes the activity.
 */
package com.ss.android.essay.module.update.impl;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UpdateActivity activity;

    ExitClickListener(UpdateActivity activity){
        this.activity = activity;
    }

    public void onClick (View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2503, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 2503, new Class[]{View.class},
                    void.class);
        } else {
            if (activity.updateTask != null) {
                activity.updateTask.cancel();
            }
            // The field is set to null even when it already was, so later checks find no task.
            activity.updateTask = null;
            activity.updateHelper.cancelUpdate();
            activity.finish();
        }
    }
}
