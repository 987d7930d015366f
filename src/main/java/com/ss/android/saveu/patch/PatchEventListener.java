package com.ss.android.saveu.patch;

import com.meituan.robust.Patch;

/**
 * What happens to the patches: download status (0 downloading, 1 done, 2 failed), whether a patch applied, the
 * server's answer, errors.
 */
public interface PatchEventListener {
    void reportDownloadRate(int downloadStatus, String patchMd5);

    void reportPatchSuccess(boolean success, Patch patch);

    void reportServerResponse(String response);

    void reportPatchError(String errorMsg);
}
