// Stand-in for the outside library class com.bytedance.ttnet.TTNetInit: the TTNet (Cronet) stack is
// not present; requests go through HttpURLConnection. init only keeps what it is handed.
package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.hook.ApiProcessHook;
import com.bytedance.frameworks.baselib.network.http.hook.MonitorProcessHook;

import java.net.CookieHandler;

public class TTNetInit {
    private static CookieHandler cookieManager;
    private static ApiProcessHook<?> apiHook;
    private static MonitorProcessHook<?> monitorHook;
    private static d depend;

    public static void setCookieManager(CookieHandler manager) {
        cookieManager = manager;
    }

    public static CookieHandler getCookieManager() {
        return cookieManager;
    }

    public static void setTTNetDepend(d ttNetDepend) {
        depend = ttNetDepend;
    }

    public static void init(Context context, ApiProcessHook<?> apiProcessHook, MonitorProcessHook<?> monitorProcessHook, Object callback, boolean cronet) {
        apiHook = apiProcessHook;
        monitorHook = monitorProcessHook;
        if (apiProcessHook != null) {
            apiProcessHook.onInit();
        }
    }
}
