/*
 * Bridges Robust's callback interface to the manager's PatchCallback. Applied results, log
 * messages and exceptions are written to logcat under the "Patcher" tag and then forwarded to the
 * manager's listener, while the patch-list and single-patch fetch events are ignored.
 */
package com.bytedance.ies.patch;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

public class PatchCallbackAdapter implements RobustCallBack {
    final PatchManager manager;

    PatchCallbackAdapter(PatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Log.e("Patcher", "onPatchApplied: result: " + result + "[" + patch.getName() + "]");
        // The listener is read from the manager on each event, so a null listener just skips
        // forwarding and one assigned later is still picked up.
        if (manager.listener != null) {
            manager.listener.notifyApplied(result, patch);
        }
    }

    @Override
    public void logNotify(String log, String where) {
        Log.e("Patcher", log + "[" + where + "]");
        if (manager.listener != null) {
            manager.listener.notifyLog("logNotify: " + log + "[" + where + "]");
        }
    }

    @Override
    public void exceptionNotify(Throwable error, String where) {
        Log.e("Patcher", error + "[" + where + "]");
        if (manager.listener != null) {
            manager.listener.notifyLog("exceptionNotify: " + error.getMessage() + "[" + where + "]");
        }
    }
}
