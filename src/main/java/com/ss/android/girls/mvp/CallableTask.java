/*
 * Wraps a caller's Callable so TaskManager can run it inside a FutureTask, post its outcome to a
 * Handler under a given what code, and sweep finished futures from the token's pending list.
 * Exceptions are caught here, so the enclosing FutureTask records a normal completion.
 */
package com.ss.android.girls.mvp;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;

public class CallableTask implements Callable {
    public static ChangeQuickRedirect patchRedirect;
    final Handler handler;
    final TaskManager.TaskToken token;
    final int what;
    final TaskManager owner;
    final Callable callable;

    CallableTask(TaskManager owner, Handler handler, Callable callable, int what, TaskManager.TaskToken token) {
        this.owner = owner;
        this.handler = handler;
        this.callable = callable;
        this.what = what;
        this.token = token;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2457, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2457, new Class[0], Object.class);
        }
        Object result = null;
        try {
            // With no handler the result is discarded and call returns null; with one, the result
            // is both posted and returned.
            if (this.handler == null) {
                this.callable.call();
            } else {
                result = this.callable.call();
                this.owner.sendResult(this.handler, result, this.what);
            }
        } catch (Exception e) {
            // The exception itself is delivered as the message object.
            this.owner.sendResult(this.handler, e, this.what);
            // A failed task therefore yields null from get(). With no handler the exception is
            // dropped, since sendResult ignores a null handler.
            result = null;
        } finally {
            // The enclosing FutureTask is not yet done at this point, so its own entry is left for
            // a later sweep or for cancelTasks.
            this.owner.removeDoneTasks(this.token);
        }
        return result;
    }
}
