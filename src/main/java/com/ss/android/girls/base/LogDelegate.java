/*
 * Receives log messages through the callback it implements and hands each one, together with the
 * stored application, to LogReporter.report.
 */
package com.ss.android.girls.base;

import com.bytedance.common.utility.log.LogReporter;
import com.facebook.common.e.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日志输出模块注入代理
 */
public class LogDelegate implements a.b {
    public static ChangeQuickRedirect changeQuickRedirect2;

    final BaseApplication context;

    LogDelegate(BaseApplication context) {
        this.context = context;
    }

    /**
     * 上报日志信息
     */
    @Override
    public void a(String message) {
        // When a patch is registered under index 254, the message is dispatched there instead and
        // LogReporter is not called.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect2, false, 254, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect2, false, 254, new Class[]{String.class}, Void.TYPE);
        } else {
            LogReporter.report(context, message);
        }
    }
}
