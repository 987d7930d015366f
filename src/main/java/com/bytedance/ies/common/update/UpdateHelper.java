/*
 * Wraps one update check and its download. checkUpdate must succeed first: it stores the server's
 * data object in version, and until then every query method reads nothing and returns false, empty
 * or zero. The installed code comes from the manifest value UPDATE_VERSION_CODE, and the ignored
 * code is kept in the update_info preferences. startDownload keeps the id the downloader returns,
 * and the status, progress, file and cancel calls all look that download up by this id.
 */
package com.bytedance.ies.common.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bytedance.common.utility.meta.ManifestData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.download.DownloadHelper;
import com.ss.android.essay.mi_update.b;

import org.json.JSONObject;

import java.io.File;

/**
 * One offered update: asks the server for the latest version, remembers what it answered, and downloads the
 * apk through the host's downloader.
 * Request: GET check-version url + update_version_code=<installed UPDATE_VERSION_CODE>.
 * Answer: {"message":"success","data":{"update_version_code":int,"version_name":str,"whats_new":str,
 * "download_url":str,"force_update":bool,"delay":seconds}}; newer when update_version_code is above the installed one.
 */
public class UpdateHelper {
    private final Context context;
    private final b depend;
    private final SharedPreferences prefs;
    private volatile JSONObject version;
    /**
     * -1 means no download has started; every download query checks for an id of 0 or more first.
     */
    private volatile long downloadId = -1;

    public UpdateHelper(Context context, b depend) {
        this.context = context.getApplicationContext();
        this.depend = depend;
        this.prefs = this.context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
    }

    /** Blocking request; true when the server answered. */
    public boolean checkUpdate() {
        try {
            String url = Uri.parse(depend.getCheckVersionUrl()).buildUpon()
                    .appendQueryParameter("update_version_code", String.valueOf(getInstalledVersionCode())).build().toString();
            // Any failure, such as a network error or a body that is not JSON, lands in the catch
            // and returns false, leaving the previous version in place.
            JSONObject json = new JSONObject(NetworkUtils.executeGet(-1, url));
            if (!"success".equals(json.optString("message"))) {
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            // A success without a data object still counts as answered, but with an empty object,
            // so hasUpdate then reads code 0 and reports no update.
            version = data != null ? data : new JSONObject();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private int getInstalledVersionCode() {
        return ManifestData.getInt(context, "UPDATE_VERSION_CODE");
    }

    public boolean hasUpdate() {
        // Reads the volatile field once, so the null check and the read see the same object.
        JSONObject v = version;
        // For example, installed 120 and offered 121 give true; an equal code gives false, and so
        // does a missing code, which optInt reads as 0.
        return v != null && v.optInt("update_version_code") > getInstalledVersionCode();
    }

    public boolean isForceUpdate() {
        return version != null && version.optBoolean("force_update");
    }

    public String getVersionName() {
        return version != null ? version.optString("version_name") : "";
    }

    public String getWhatsNew() {
        return version != null ? version.optString("whats_new") : "";
    }

    /** Seconds the host waits before offering the update. */
    public int getDelay() {
        return version != null ? version.optInt("delay", 0) : 0;
    }

    /** The user asked not to be reminded of this version (never for a forced update). */
    public boolean isIgnored() {
        // Matches only the exact code stored by ignoreCurrentVersion, so any other offered version
        // is not treated as ignored.
        return !isForceUpdate() && version != null
                && prefs.getInt("ignored_version", 0) == version.optInt("update_version_code");
    }

    public void ignoreCurrentVersion() {
        if (version != null) {
            prefs.edit().putInt("ignored_version", version.optInt("update_version_code")).apply();
        }
    }

    public void onUpdateAccepted() {
        depend.monitorStatusRate("update_accept", 0, null);
    }

    public void onUpdateRefused() {
        depend.monitorStatusRate("update_refuse", 0, null);
    }

    public void onInstallStarted() {
        depend.monitorStatusRate("update_install", 0, null);
    }

    public void startDownload() {
        // Only a running download blocks a new request; after a finished or failed one, calling
        // again starts a new download and replaces the id.
        if (isDownloading() || version == null) {
            return;
        }
        // For example, app name App and version 1.2 give App_1.2.apk.
        String name = depend.getAppName() + "_" + getVersionName() + ".apk";
        downloadId = depend.downloadUrlLink(version.optString("download_url"), name, context, version);
    }

    private DownloadHelper.Info getDownload() {
        return downloadId >= 0 ? DownloadHelper.query(downloadId) : null;
    }

    public boolean isDownloading() {
        DownloadHelper.Info info = getDownload();
        return info != null && info.status == DownloadHelper.STATUS_RUNNING;
    }

    /** Percent downloaded, 0 while the size is unknown. */
    public int getProgress() {
        DownloadHelper.Info info = getDownload();
        if (info == null || info.total <= 0) {
            return 0;
        }
        // Multiplies before dividing so integer division keeps precision: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        return (int) (info.current * 100 / info.total);
    }

    /** The apk once it is fully downloaded, otherwise null. */
    public File getDownloadedApkFile() {
        DownloadHelper.Info info = getDownload();
        // The file must also still exist, so an apk deleted after a successful download yields
        // null.
        return info != null && info.status == DownloadHelper.STATUS_SUCCESSFUL && info.file.exists() ? info.file : null;
    }

    public void cancelUpdate() {
        if (downloadId >= 0) {
            // The id is kept after cancelling, so later queries still look up the cancelled
            // download.
            DownloadHelper.cancel(downloadId);
        }
    }
}
