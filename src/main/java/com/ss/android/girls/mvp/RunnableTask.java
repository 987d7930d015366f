package com.ss.android.girls.mvp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;

/**
 * This adapts a Runnable so it can be tracked as a FutureTask; call always returns null.
 */
public class RunnableTask implements Callable<Object> {
    public static ChangeQuickRedirect patchRedirect;
    final TaskManager.TaskToken token;
    final Runnable runnable;
    final TaskManager owner;

    RunnableTask(TaskManager owner, Runnable runnable, TaskManager.TaskToken token) {
        this.owner = owner;
        this.runnable = runnable;
        this.token = token;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2458, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2458, new Class[0], Object.class);
        }
        // Failures of the runnable are passed on; finished tasks of the token are still cleaned up.
        try {
            // Any failure passes on to the FutureTask, which records it for get().
            this.runnable.run();
        } finally {
            this.owner.removeDoneTasks(this.token);
        }
        return null;
    }
}
