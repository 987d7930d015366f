// Stand-in for the outside library class com.ss.android.common.util.TaskController: a cancel flag a download checks.
package com.ss.android.common.util;

public class TaskController {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
