/*
 * Starts the hot-patch service when a network is available: it hands the patch config and a
 * PatchReportListener to PatchManager, starts the EventReporter and sets initialized. Without a
 * network, init does nothing and the flag stays false. Both methods defer to PatchProxy when a
 * patch replaces them.
 */
package com.ss.android.newmedia.patch;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.saveu.EventReporter;
import com.ss.android.saveu.patch.PatchConfig;
import com.ss.android.saveu.patch.PatchManager;

public class PatchSetup {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Set only after registration and reporter start both return; nothing shown here resets it.
     */
    private static boolean initialized;

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, 2702, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, 2702, new Class[]{Context.class}, Void.TYPE);
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            registerPatchListener(context);
            // Uses the application context for the EventReporter singleton.
            EventReporter.getInstance(context.getApplicationContext()).start();
            initialized = true;
        }
    }

    private static void registerPatchListener(Context context) {
        // Inverted check: the normal path runs when no patch applies. The config is set before the
        // listener, and both go to the same PatchManager instance.
        if (!PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, 2706, new Class[]{Context.class}, Void.TYPE)) {
            String config = PatchConfig.getConfig(context);
            PatchManager.getInstance(context).setConfig(config);
            PatchManager.getInstance(context).setEventListener(new PatchReportListener());
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, 2706, new Class[]{Context.class}, Void.TYPE);
    }
}
