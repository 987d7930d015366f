// Stand-in for the outside library class com.bytedance.common.utility.b.d: members are added as the app's callers need them.
package com.bytedance.common.utility.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task (ThreadPlus): runs the given Runnable, or run() of a subclass, on a pooled thread when a() is called.
 */
public class d implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Runnable mTarget;
    private final String mName;

    public d() {
        this(null, null, false);
    }

    public d(boolean lowPriority) {
        this(null, null, lowPriority);
    }

    public d(Runnable target, String name, boolean lowPriority) {
        mTarget = target;
        mName = name;
    }

    @Override
    public void run() {
        if (mTarget != null) {
            mTarget.run();
        }
    }

    public void a() {
        POOL.execute(this);
    }
}
