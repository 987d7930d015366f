/*
 * Handles the refuse button of the update dialog. It logs a label from the forcible and downloaded
 * flags, tells UpdateHelper the update was refused, and dismisses the dialog in every case.
 * Refusing a forcible update also sends a local exit_app broadcast. A refusal that is neither
 * forcible nor downloaded sends update data before dismissal.
 */
package com.ss.android.essay.module.update.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bytedance.ies.common.update.UpdateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.module.update.UpdateModule;

public class RefuseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final UpdateHelper updateManager;
    final UpdateDialog dialog;
    final boolean forcible;
    final boolean downloaded;

    RefuseClickListener(UpdateDialog dialog, boolean forcible, boolean downloaded,
                        UpdateHelper updateManager) {
        this.dialog = dialog;
        this.forcible = forcible;
        this.downloaded = downloaded;
        this.updateManager = updateManager;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 2520, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 2520, new Class[]{View.class},
                    void.class);
        } else {
            // For example, forcible=false and downloaded=true logs downloaded_refuse.
            if (forcible && downloaded) {
                dialog.onLabelEvent("forcible_downloaded_refuse");
            } else if (forcible && !downloaded) {
                dialog.onLabelEvent("forcible_refuse");
            } else if (downloaded) {
                dialog.onLabelEvent("downloaded_refuse");
            } else {
                dialog.onLabelEvent("refuse");
            }
            if (forcible) {
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process for this action.
                LocalBroadcastManager.getInstance(dialog.getContext()).sendBroadcast(new Intent("com" +
                        ".ss.android.common.app.action.exit_app"));
            }
            updateManager.onUpdateRefused();
            // 既不是强制更新，也不是已下载的情形，关闭弹框时发送更新数据
            if (!forcible && !downloaded) {
                dialog.sendUpdateData(updateManager);
            }
            // Unlike in AcceptClickListener, dismissal here does not depend on the forcible flag.
            dialog.dismiss();
            // When the optional event logger is null, no cancel event is sent.
            if (UpdateModule.getInstance().getEventLogger() != null) {
                UpdateModule.getInstance().getEventLogger().onEvent(dialog.getContext(), "update", "cancel", 0L, 0L,
                        null);
            }
        }
    }
}
