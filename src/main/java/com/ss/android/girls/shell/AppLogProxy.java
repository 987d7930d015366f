/*
 * Provides an AppLogService that callers can use before the real service is available. getInstance
 * builds a single dynamic proxy, and every call on it goes to the invocation handler. The handler
 * looks up the real service through PluginManager when it is first needed and forwards the call to
 * it by reflection. Until a lookup succeeds, calls do nothing and return null.
 */
package com.ss.android.girls.shell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.essay.module_applog.AppLogService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AppLogProxy {
    private static volatile AppLogService instance;
    public static ChangeQuickRedirect quickRedirect;

    private static class AppLogInvocationHandler implements InvocationHandler {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * This is cached after the first non-null lookup. A null lookup is retried on the next
         * call.
         */
        private AppLogService target;

        private void ensureTarget() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1762, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1762, new Class[0], Void.TYPE);
                return;
            }
            if (target == null) {
                target = PluginManager.getInstance().getService(AppLogService.class);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            // When PatchProxy reports a redirect for this method, the redirected result is
            // returned instead of forwarding.
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, quickRedirect, false, 1763, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return (Object) PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, quickRedirect, false, 1763, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            ensureTarget();
            if (target != null)
                result = method.invoke(target, args);
            return result;
        }
    }

    public static AppLogService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 1764, new Class[0], AppLogService.class)) {
            return (AppLogService) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 1764, new Class[0], AppLogService.class);
        }
        // Double-checked locking on a volatile field gives the whole process one proxy and one
        // handler.
        if (instance == null) {
            synchronized (AppLogProxy.class) {
                if (instance == null)
                    instance = (AppLogService) Proxy.newProxyInstance(AppLogProxy.class.getClassLoader(), new Class[]{AppLogService.class}, new AppLogInvocationHandler());
            }
        }
        return instance;
    }
}
