// Stand-in for the outside library class com.bytedance.common.utility.b.a: runs an AsyncTask on the shared
// thread pool (so tasks run in parallel, not one after another).
package com.bytedance.common.utility.b;

import android.os.AsyncTask;

public class a {
    @SuppressWarnings("unchecked")
    public static void a(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
