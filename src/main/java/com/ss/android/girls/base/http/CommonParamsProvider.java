/*
 * Adapts the app's common request parameters and URL filtering to the NetworkUtils request hook.
 * filterUrl and putCommonParams both forward to the instance AppLogProxy.getInstance returns, and
 * putCommonParams turns the map that call fills into name-value pairs appended to the caller's
 * list. The success and error callbacks do nothing. Each method with a body first offers the call
 * to the PatchProxy hook; if the hook reports support, its dispatched result is used and the body
 * is skipped.
 */
package com.ss.android.girls.base.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.girls.shell.AppLogProxy;
import com.ss.android.http.legacy.model.NameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommonParamsProvider implements NetworkUtils.RequestHook {
    public static ChangeQuickRedirect quickRedirect;
    private boolean enabled = false;
    private final Object lock = new Object();

    CommonParamsProvider() {
    }

    @Override
    public void onRequestError(String url, Throwable throwable, long requestId, NetworkUtils.RequestInfo requestAttempt) {
    }

    @Override
    public void onRequestSuccess(String url, long requestId, NetworkUtils.RequestInfo requestAttempt) {
    }

    @Override
    public String filterUrl(String url, boolean isFromCache) {
        return PatchProxy.isSupport(new Object[]{url, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 294, new Class[]{String.class, Boolean.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 294, new Class[]{String.class, Boolean.TYPE}, String.class) : AppLogProxy.getInstance().filterUrl(url, isFromCache);
    }

    @Override
    public void putCommonParams(List<NameValuePair> commonParams, boolean isSS) {
        if (PatchProxy.isSupport(new Object[]{commonParams, new Byte(isSS ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 295, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commonParams, new Byte(isSS ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 295, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A fresh map is built on each call and its pairs are added on top of whatever the list
        // already holds. A key that is already in the list gets a second pair, and the appended
        // order follows HashMap iteration rather than insertion.
        Map<String, String> params = new HashMap();
        AppLogProxy.getInstance().putCommonParams(params, isSS);
        for (Map.Entry<String, String> param : params.entrySet()) {
            commonParams.add(new NameValuePair((String) param.getKey(), (String) param.getValue()));
        }
    }
}
