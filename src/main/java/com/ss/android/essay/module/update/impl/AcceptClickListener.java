/*
 * Handles the confirm button of the update dialog. It logs a label chosen from the forcible and
 * downloaded flags and tells the UpdateHelper the update was accepted. It then either launches the
 * system installer on an APK that is already downloaded or starts a download. A non-forcible
 * dialog is then dismissed, while a forcible one stays open and, when downloading, starts the
 * dialog's ForceUpdateProgressThread.
 */
package com.ss.android.essay.module.update.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.ies.common.update.UpdateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.module.update.UpdateModule;

import java.io.File;

public class AcceptClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UpdateHelper updateManager;
    final UpdateDialog dialog;
    final boolean forcible;
    final boolean downloaded;

    AcceptClickListener(UpdateDialog dialog, boolean forcible, boolean downloaded,
                        UpdateHelper updateManager) {
        this.dialog = dialog;
        this.forcible = forcible;
        this.downloaded = downloaded;
        this.updateManager = updateManager;
    }

    public void onClick(View v) {
        // When PatchProxy reports a Robust patch in quickRedirect, the patch runs in place of the
        // body below; otherwise the original body runs.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2521, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 2521, new Class[]{View.class},
                    void.class);
        } else {
            // Four labels cover the four flag pairs; for example, forcible=true and
            // downloaded=false logs forcible_accept.
            if (forcible && downloaded) {
                dialog.onLabelEvent("forcible_downloaded_accept");
            } else if (forcible && !downloaded) {
                dialog.onLabelEvent("forcible_accept");
            } else if (downloaded) {
                dialog.onLabelEvent("downloaded_accept");
            } else {
                dialog.onLabelEvent("accept");
            }
            // 如果下载已经完成，点击"立即更新"时，直接装新包
            updateManager.onUpdateAccepted();
            // The returned file decides the branch, not the downloaded flag; a null file means a
            // download is started instead.
            File file = updateManager.getDownloadedApkFile();
            if (file != null) {
                updateManager.onInstallStarted();
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // NEW_TASK is required when startActivity is called from a context that is not an
                // Activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.getContext().startActivity(installIntent);
            } else {
                // 开始下载
                updateManager.startDownload();
                if (forcible) {
                    // ForceUpdateProgressThread is an inner class of UpdateDialog, hence the
                    // dialog.new form.
                    dialog.new ForceUpdateProgressThread().start();
                }
            }
            // 既不是强制更新，也不是已下载的情形，关闭弹框时发送更新数据
            if (!forcible && !downloaded) {
                dialog.sendUpdateData(updateManager);
            }
            // A forcible dialog is not dismissed here.
            if (!forcible) {
                dialog.dismiss();
            }
            // The event logger is optional; when it is null, no confirm event is sent.
            if (UpdateModule.getInstance().getEventLogger() != null) {
                UpdateModule.getInstance().getEventLogger().onEvent(dialog.getContext(), "update", "confirm", 0L, 0L,
                        null);
            }
        }
    }
}
