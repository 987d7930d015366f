package com.ss.android.essay.mi_update;

import android.content.Context;

import com.bytedance.ies.sm.service.ServiceModule;

/**
 * Update check on demand (settings screen), served by the same implementation as UpdateService.
 */
@ServiceModule(moduleClass = "com.ss.android.essay.module.update.UpdateModule", packageName = "com.ss.android.essay.module_update")
public interface a {
    /** Asks the server now (blocking); true when it answered. */
    boolean b();

    /** True when the last answer offers a newer version. */
    boolean c();

    /** Starts downloading the offered version and opens the download screen. */
    void c(Context context);
}
