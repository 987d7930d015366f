/*
 * Process-wide scheduler that wraps each submitted Callable or Runnable in a FutureTask, records
 * it under the caller's token when one is given, and hands it off for execution. Pending futures
 * live in a SparseArray keyed by token id. Every access locks on that array, because submitting
 * threads, running tasks and cancelling callers all touch it. Tasks sweep finished entries through
 * removeDoneTasks, and results reach callers only as Messages posted by sendResult. A null token
 * means the task is never recorded and cannot be cancelled through this class.
 */
package com.ss.android.girls.mvp;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TaskManager用于提交异步任务，带令牌提交的任务可按令牌统一取消。
 * 带Handler提交的任务会把结果（或异常）作为消息发送给该Handler。
 */
public class TaskManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TaskManager sInstance;

    /**
     * Maps token id to the futures submitted with it; keys are never removed from the array, only
     * their lists are emptied.
     */
    private final SparseArray<List<FutureTask>> pendingTasks = new SparseArray<List<FutureTask>>();
    /**
     * Starts at 0 and is incremented before use, so the first token id is 1; ids rise by one
     * across threads without repeats.
     */
    private final AtomicInteger tokenCounter = new AtomicInteger(0);

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2459, new Class[0], TaskManager.class)) {
            return (TaskManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2459, new Class[0], TaskManager.class);
        }
        // The unlocked check keeps later calls cheap; the second check inside the lock stops two
        // threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    public TaskToken newToken() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2460, new Class[0], TaskToken.class) ? (TaskToken) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2460, new Class[0], TaskToken.class) : new TaskToken(this.tokenCounter.addAndGet(1));
    }

    public <T> void submitCallable(Callable<T> task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, 2461, new Class[]{Callable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, 2461, new Class[]{Callable.class}, Void.TYPE);
        } else {
            // With no token and no handler the task runs untracked, and its result is dropped
            // because sendResult ignores a null handler.
            submitWithHandler(null, null, task, 0);
        }
    }

    public <T> void submitWithHandler(TaskToken token, Handler handler, Callable<T> task, int what) {
        if (PatchProxy.isSupport(new Object[]{token, handler, task, new Integer(what)}, this, patchRedirect, false, 2462, new Class[]{TaskToken.class, Handler.class, Callable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token, handler, task, new Integer(what)}, this, patchRedirect, false, 2462, new Class[]{TaskToken.class, Handler.class, Callable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // CallableTask catches the task's exceptions, so this future completes normally with the
        // result or null.
        FutureTask<T> futureTask = new FutureTask<T>(new CallableTask(this, handler, task, what, token));
        // Recording before the hand-off lets cancelTasks reach the future at once, even before it
        // starts.
        addTask(token, futureTask);
        new com.bytedance.common.utility.b.d(futureTask, null, true).a();
    }

    public void submitRunnableWithToken(TaskToken token, Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{token, runnable}, this, patchRedirect, false, 2463, new Class[]{TaskToken.class, Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token, runnable}, this, patchRedirect, false, 2463, new Class[]{TaskToken.class, Runnable.class}, Void.TYPE);
            return;
        }
        // RunnableTask lets failures through, so unlike the callable path this future completes
        // exceptionally when the runnable throws.
        FutureTask<Object> futureTask = new FutureTask<Object>(new RunnableTask(this, runnable, token));
        addTask(token, futureTask);
        new com.bytedance.common.utility.b.d(futureTask, null, true).a();
    }

    public void submitRunnable(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, 2464, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, 2464, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            submitRunnableWithToken(null, runnable);
        }
    }

    public void cancel(TaskToken token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, patchRedirect, false, 2465, new Class[]{TaskToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, patchRedirect, false, 2465, new Class[]{TaskToken.class}, Void.TYPE);
        } else {
            // Equivalent to cancelTasks with interruption allowed, so a task already running has
            // its thread interrupted.
            cancelTasks(true, token);
        }
    }

    public void cancelTasks(boolean mayInterruptIfRunning, TaskToken token) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0), token}, this, patchRedirect, false, 2466, new Class[]{Boolean.TYPE, TaskToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0), token}, this, patchRedirect, false, 2466, new Class[]{Boolean.TYPE, TaskToken.class}, Void.TYPE);
        } else if (token != null) {
            synchronized (this.pendingTasks) {
                List<FutureTask> tasks = this.pendingTasks.get(token.tokenId);
                if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(tasks)) {
                    for (FutureTask task : tasks) {
                        // Cancel has no effect on futures that are already done. The list is
                        // emptied afterwards, and the same token can still be used for new tasks.
                        task.cancel(mayInterruptIfRunning);
                    }
                    tasks.clear();
                }
            }
        }
    }

    private void addTask(TaskToken token, FutureTask task) {
        if (PatchProxy.isSupport(new Object[]{token, task}, this, patchRedirect, false, 2467, new Class[]{TaskToken.class, FutureTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token, task}, this, patchRedirect, false, 2467, new Class[]{TaskToken.class, FutureTask.class}, Void.TYPE);
            return;
        }
        if (token != null) {
            synchronized (this.pendingTasks) {
                List<FutureTask> tasks = this.pendingTasks.get(token.tokenId);
                // Creates the token's list on its first task; later tasks append to it.
                if (tasks == null) {
                    tasks = new ArrayList();
                    this.pendingTasks.put(token.tokenId, tasks);
                }
                tasks.add(task);
            }
        }
    }

    final void removeDoneTasks(TaskToken token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, patchRedirect, false, 2468, new Class[]{TaskToken.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, patchRedirect, false, 2468, new Class[]{TaskToken.class}, Void.TYPE);
            return;
        }
        if (token != null) {
            synchronized (this.pendingTasks) {
                List<FutureTask> tasks = this.pendingTasks.get(token.tokenId);
                if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(tasks)) {
                    // Removal goes through the iterator, so the list can shrink while it is
                    // walked.
                    Iterator<FutureTask> iterator = tasks.iterator();
                    while (iterator.hasNext()) {
                        FutureTask task = iterator.next();
                        // isDone is true for completed, failed and cancelled futures alike, so all
                        // three are dropped.
                        if (task.isDone()) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    final void sendResult(Handler handler, Object result, int what) {
        if (PatchProxy.isSupport(new Object[]{handler, result, new Integer(what)}, this, patchRedirect, false, 2469, new Class[]{Handler.class, Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler, result, new Integer(what)}, this, patchRedirect, false, 2469, new Class[]{Handler.class, Object.class, Integer.TYPE}, Void.TYPE);
        } else if (handler != null) {
            // obtainMessage sets this handler as target, so sendToTarget queues the message on the
            // handler's looper thread; for a presenter that is the main thread.
            Message msg = handler.obtainMessage(what);
            msg.obj = result;
            msg.sendToTarget();
        }
    }

    /**
     * The constructor is private, so tokens come only from newToken and callers cannot choose an
     * id.
     */
    public static class TaskToken {
        private int tokenId;

        private TaskToken(int tokenId) {
            this.tokenId = tokenId;
        }
    }
}
