package com.bytedance.ies.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request whose run() is executed once on a background thread of a shared pool.
 */
public abstract class ApiThread implements Runnable {
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    protected final String name;
    protected final Priority priority;

    public ApiThread(String name, Priority priority) {
        this.name = name;
        this.priority = priority;
    }

    public void execute() {
        sExecutor.execute(this);
    }
}
