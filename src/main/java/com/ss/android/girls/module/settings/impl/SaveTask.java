/*
 * Runnable that calls LocalSettingManager.save with a captured context, the unit of work saveAsync
 * hands over together with a thread name.
 */
package com.ss.android.girls.module.settings.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaveTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final LocalSettingManager manager;

    /**
     * Package-private; saveAsync is its only creator here and passes INSTANCE as the manager.
     */
    SaveTask(LocalSettingManager localSettingManager, Context context) {
        this.manager = localSettingManager;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE);
        } else {
            // save checks the dirty flag again, so a task that runs after another save has already
            // finished writes nothing.
            this.manager.save(this.context);
        }
    }
}
