/*
 * Forwards hot-patch lifecycle events to MonitorReporter: download status and patch outcome go out
 * as status-rate metrics, and server responses and error messages go out as common log entries.
 * Each callback first asks PatchProxy whether a patch replaces it. PatchSetup creates the listener
 * and registers it with PatchManager. When building the JSON payload fails, the download report is
 * dropped, while the response and error reports are still sent with whatever the object holds.
 */
package com.ss.android.newmedia.patch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.ss.android.saveu.patch.PatchEventListener;
import com.ss.android.sdk.MonitorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatchReportListener implements PatchEventListener {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Package-private, so only code in this package can create the listener.
     */
    PatchReportListener() {
    }

    @Override
    public void reportDownloadRate(int downloadStatus, String patchVersionId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(downloadStatus), patchVersionId}, this, changeRedirect, false, 2698, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(downloadStatus), patchVersionId}, this, changeRedirect, false, 2698, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A JSONException skips the whole report, unlike the two log methods below, which still
        // send.
        try {
            JSONObject jSONObject = new JSONObject();
            // The patch id passed in is sent under the key patch_md5.
            jSONObject.put("patch_md5", patchVersionId);
            jSONObject.put("download_status", downloadStatus);
            // downloadStatus is both the reported status and a copy inside the extra JSON.
            MonitorReporter.reportStatusRate("essay_patch_success_download_rate", downloadStatus, jSONObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void reportPatchSuccess(boolean success, Patch patchInfo) {
        // Status code for the metric: 0 on success, 1 on failure.
        int i = 0;
        // The boolean travels to PatchProxy boxed as a Byte, 1 or 0, while the type array declares
        // a boolean.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), patchInfo}, this, changeRedirect, false, 2699, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), patchInfo}, this, changeRedirect, false, 2699, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE);
            return;
        }
        String str = "essay_patch_success_rate";
        if (!success) {
            i = 1;
        }
        // No extra payload; only the status is reported.
        MonitorReporter.reportStatusRate(str, i, null);
    }

    @Override
    public void reportServerResponse(String response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 2700, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, 2700, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        // On failure the object is still reported below, possibly without the response.
        try {
            jSONObject.put("essay_patch_server_response", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorReporter.reportCommonLog("type_patch_service_response_log", jSONObject);
    }

    @Override
    public void reportPatchError(String errorMsg) {
        // Inverted check: the normal path runs here when no patch applies, and the dispatch below
        // runs otherwise.
        if (!PatchProxy.isSupport(new Object[]{errorMsg}, this, changeRedirect, false, 2701, new Class[]{String.class}, Void.TYPE)) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("essay_patch", errorMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MonitorReporter.reportCommonLog("eaaay_patch_error_new_log", jSONObject);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeRedirect, false, 2701, new Class[]{String.class}, Void.TYPE);
    }
}
