/*
 * Base for presenters that run tasks in the background and get the outcome back on the main
 * thread. Each instance holds an optional view, a main-looper Handler that routes messages to
 * itself, and its own token from the TaskManager singleton. A task's result, or the Exception it
 * threw, arrives as msg.obj under the caller's what code. handleMessage passes it to onMessage
 * while a view is set, and to onDetachedMessage after detachView.
 */
package com.ss.android.girls.mvp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Callable;

/**
 * BasePresenter is a container for View, Callable service(submit Callable result and call back a message to UI thread).
 * <p>
 * {@code detachView()} drops the attached view and cancels the tasks submitted with this presenter's token.
 *
 * @param <T> The target view which will be attached to.
 */
public abstract class BasePresenter<T extends MvpView> implements Handler.Callback {
    public static ChangeQuickRedirect patchRedirect;
    public Handler handler;
    private T view;
    /**
     * Taken once per presenter at construction, so each instance has a distinct id and detachView
     * cancels only this presenter's tasks.
     */
    private TaskManager.TaskToken token = TaskManager.getInstance().newToken();

    public BasePresenter() {
        // Bound to the main looper whatever thread builds the presenter, so posted results are
        // handled on the main thread. Passing this as the Callback routes them to handleMessage.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setView(T view) {
        this.view = view;
    }

    public T getView() {
        return this.view;
    }

    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2471, new Class[0], Void.TYPE);
            return;
        }
        // Clearing the view first means a message already queued, or one sent by a task that ends
        // before its cancel takes effect, reaches onDetachedMessage instead of onMessage.
        this.view = null;
        TaskManager.getInstance().cancelTasks(true, this.token);
    }

    public void submitForResult(Callable<Response> task, int what) {
        if (PatchProxy.isSupport(new Object[]{task, new Integer(what)}, this, patchRedirect, false, 2472, new Class[]{Callable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, new Integer(what)}, this, patchRedirect, false, 2472, new Class[]{Callable.class, Integer.TYPE}, Void.TYPE);
        } else {
            TaskManager.getInstance().submitWithHandler(this.token, this.handler, task, what);
        }
    }

    public void submitUntracked(Callable<Response> task, int what) {
        if (PatchProxy.isSupport(new Object[]{task, new Integer(what)}, this, patchRedirect, false, 2473, new Class[]{Callable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, new Integer(what)}, this, patchRedirect, false, 2473, new Class[]{Callable.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Without a token the task is not recorded for cancellation, so detachView leaves it
            // running; its result still comes back and, after a detach, lands in
            // onDetachedMessage.
            TaskManager.getInstance().submitWithHandler(null, this.handler, task, what);
        }
    }

    public void submitRunnable(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, 2475, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, 2475, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            TaskManager.getInstance().submitRunnable(runnable);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 2476, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 2476, new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        }
        if (this.view != null) {
            onMessage(msg);
        } else {
            onDetachedMessage(msg);
        }
        // Returning true marks the message as handled, so the Handler does not pass it on to its
        // own handleMessage.
        return true;
    }

    public void onMessage(Message msg) {
    }

    public void onDetachedMessage(Message msg) {
    }
}
