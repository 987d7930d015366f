/*
 * Runs the delayed install step: when fired, it asks the update service to try installing only if
 * the helper's current activity is still reachable, is a HostActivity and reports itself active.
 * Otherwise the attempt is dropped and this runnable does not reschedule itself.
 */
package com.ss.android.girls.base.app;

import android.app.Activity;

import com.bytedance.ies.uikit.base.HostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.mi_update.UpdateService;
import com.ss.android.girls.shell.PluginManager;

/**
 * 启动安装检查
 */
public class UpdateCheckRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reached through owner.helper to get the MainAppHelper's current-activity reference.
     */
    final DelayedUpdateListener owner;

    UpdateCheckRunnable(DelayedUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 240, new Class[0], Void.TYPE);
            return;
        }
        //仅当当前activity存在且处于活动状态时才交给更新服务处理安装
        if (this.owner.helper.mCurrentActivityRef != null) {
            Activity tempActivity = this.owner.helper.mCurrentActivityRef.get();
            if (tempActivity != null && tempActivity instanceof HostActivity) {
                HostActivity hostActivity = (HostActivity) tempActivity;
                if (hostActivity.isActive()) {
                    // The service is looked up at run time, not when the check was scheduled.
                    UpdateService updater = (UpdateService) PluginManager.getInstance().getService(UpdateService.class);
                    updater.tryInstall(hostActivity);
                }
            }
        }
    }
}
