// Stand-in for the Robust hot-patch runtime's class com.meituan.robust.PatchExecutor: lists the host's patches,
// makes sure each is on disk and verified, and reports it applied. The JVM cannot load a patch's dex, so applying
// changes no code (PatchProxy.isSupport stays false).
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        super("PatchExecutor");
        this.context = context.getApplicationContext();
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = manipulate.fetchPatchList(context);
            callBack.onPatchListFetched(patches != null, true, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean fetched = manipulate.ensurePatchExist(patch);
                callBack.onPatchFetched(fetched, true, patch);
                callBack.onPatchApplied(fetched && manipulate.verifyPatch(context, patch), patch);
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
