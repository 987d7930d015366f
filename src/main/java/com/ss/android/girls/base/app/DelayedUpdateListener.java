/*
 * When the update service reports a refreshed version with a delay, schedules an
 * UpdateCheckRunnable on the helper's main-thread handler to run after that many seconds.
 */
package com.ss.android.girls.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.mi_update.OnVersionRefreshListener;

/**
 * 更新检测监听类
 */
public class DelayedUpdateListener implements OnVersionRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final MainAppHelper helper;

    DelayedUpdateListener(MainAppHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onVersionRefresh(int delay) {
        if (PatchProxy.isSupport(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        //使用handler实现延迟启动安装
        helper.mHandler.postDelayed(new UpdateCheckRunnable(this), delay * 1000);
    }
}
