/*
 * Turns DownloadTask callbacks for one plugin into status reports carrying its name and version
 * code. onSuccess checks the downloaded file's MD5 against the expected value. On a match it
 * reports success, moves the file into the plugin directory under a timestamped name and records
 * it with PluginStorage. On a mismatch it reports failure and deletes the file.
 */
package com.ss.android.saveu.plugin;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.frameworks.plugin.PluginReporter;
import com.ss.android.saveu.DownloadStatus;
import com.ss.android.saveu.EventReporter;
import com.ss.android.saveu.PluginStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds a fixed name, version code and expected MD5, one listener per download request built by
 * PluginManager.
 */
public class PluginDownloadListener implements DownloadListener {
    final PluginManager manager;
    final String pluginName;
    final int versionCode;
    final String md5;

    PluginDownloadListener(PluginManager manager, String pluginName, int versionCode, String md5) {
        this.manager = manager;
        this.pluginName = pluginName;
        this.versionCode = versionCode;
        this.md5 = md5;
    }

    /**
     * Called before the download starts, also for a resume, with the lowest progress value.
     */
    @Override
    public void onPrepare() {
        if (EventReporter.getInstance(manager.context).getCallback() != null) {
            EventReporter.getInstance(manager.context).getCallback().onDownloadStatus(pluginName, versionCode, DownloadStatus.STATUS_DOWNLOADING, DownloadStatus.PROGRESS_MIN, "开始下载");
        }
    }

    /**
     * Called only when no temp file existed, so a fresh download is under way.
     */
    @Override
    public void onStart() {
        if (EventReporter.getInstance(manager.context).getCallback() != null) {
            EventReporter.getInstance(manager.context).getCallback().onDownloadStatus(pluginName, versionCode, DownloadStatus.STATUS_DOWNLOADING, DownloadStatus.PROGRESS_STARTED, "开始下载");
        }
    }

    @Override
    public void onSuccess(final File file) {
        // An empty digest is treated as a mismatch, as is any difference from the expected MD5.
        String md5 = DigestUtils.fileMd5(file);
        if (!TextUtils.isEmpty(md5) && md5.equals(this.md5)) {
            if (EventReporter.getInstance(manager.context).getCallback() != null) {
                EventReporter.getInstance(manager.context).getCallback().onDownloadStatus(pluginName, versionCode, DownloadStatus.STATUS_SUCCESS, DownloadStatus.PROGRESS_MAX, "下载成功");
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
            // Produces "<name>_" followed by twelve digits (year, month, day, hour, minute), then
            // ".jar".
            String pluginFileName = String.format("%s_%s.jar", pluginName, dateFormat.format(new Date()));

            File pluginFile = new File(PluginStorage.getPluginDir(), pluginFileName);
            file.renameTo(pluginFile);
            PluginStorage.onPluginDownloaded(manager.context, pluginName, pluginFile.getPath());
        } else {
            if (EventReporter.getInstance(manager.context).getCallback() != null) {
                EventReporter.getInstance(manager.context).getCallback().onDownloadStatus(pluginName, versionCode, DownloadStatus.STATUS_FAILED, DownloadStatus.PROGRESS_FAILED, "check md5 failed");
            }
            // The mismatched file is reported and then deleted, so the next attempt downloads from
            // scratch.
            PluginReporter.report(1, -1, "插件下载完成,MD5校验失败", pluginName, versionCode);
            file.delete();
        }
    }

    /**
     * DownloadTask passes -1 and a fixed message; only the message is forwarded.
     */
    @Override
    public void onFailure(final int statusCode, final String responseString) {
        if (EventReporter.getInstance(manager.context).getCallback() != null) {
            EventReporter.getInstance(manager.context).getCallback().onDownloadStatus(pluginName, versionCode, DownloadStatus.STATUS_FAILED, DownloadStatus.PROGRESS_FAILED, responseString);
        }
    }

}
