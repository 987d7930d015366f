/*
 * Posts a list of items to the interest URL that RemindInterestingActivity supplies, packaged as a
 * Runnable. run cannot declare checked exceptions, so any Throwable from the patch dispatch or the
 * POST goes through sneakyThrow. The thread running the task therefore sees the original exception
 * type, not a wrapper.
 */
package com.ss.android.girls.main.remind;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public final class RemindSubmitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemindInterestingActivity activity;
    final ArrayList items;

    @Override
    public final void run() {
        try {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1003, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1003, new Class[0],
                        void.class);
            } else {
                int maxLength = 10240;
                NetworkUtils.executePost(maxLength, RemindInterestingActivity.getInterestPostUrl(activity), (List) items);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw lets the compiler treat this path
            // as ending here.
            throw sneakyThrow(thrown);
        }
    }

    RemindSubmitTask(RemindInterestingActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    // Rethrows any exception unchanged without declaring it on run().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing at runtime and the same Throwable object is
        // thrown.
        throw (T) thrown;
    }
}
