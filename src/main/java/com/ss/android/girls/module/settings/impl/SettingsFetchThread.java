/*
 * Requests server settings and reports to a Handler through messages. On a successful response it
 * sends what=0 carrying a SettingsPayload. It then sends what=1 on every path, with arg1 holding a
 * status code. When NetworkUtils.d returns false, an extra what=1 with arg1 1 goes out first, and
 * the request is still attempted.
 */
package com.ss.android.girls.module.settings.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.ies.util.thread.ApiThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFetchThread extends ApiThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final Handler handler;

    /**
     * Either field is null when the response's data object lacks "default" or "app".
     */
    public static class SettingsPayload {
        public JSONObject appSettings;
        public JSONObject defaultSettings;
    }

    public SettingsFetchThread(Context context, Handler handler) {
        super(null, ApiThread.Priority.NORMAL);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], Void.TYPE);
            return;
        }
        // No return follows, so in this case the handler gets two what=1 messages: arg1 1 now,
        // then the final status.
        if (!NetworkUtils.d(this.context)) {
            Message obtainMessage = this.handler.obtainMessage(1);
            obtainMessage.arg1 = 1;
            this.handler.sendMessage(obtainMessage);
        }
        // 0 = ok, 2 = empty or unsuccessful response, 3 = error
        int i;
        try {
            String a = NetworkUtils.a(-1, "https://api.example/service/settings/v2/?app=1&default=1");
            // An empty response sets 2 here, but the JSONObject parse below then throws and the
            // catch changes it to 3.
            if (StringUtils.isEmpty(a)) {
                i = 2;
            } else {
                i = 0;
            }
            JSONObject jSONObject = new JSONObject(a);
            // A body that parses but whose message is not "success" ends with status 2 and sends
            // no payload.
            if (!isSuccess(jSONObject)) {
                i = 2;
            }
            if (i == 0) {
                // A missing data object makes optJSONObject return null, so the next line throws,
                // the catch sets 3, and no what=0 is sent.
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                SettingsPayload settingsPayload = new SettingsPayload();
                settingsPayload.defaultSettings = optJSONObject.optJSONObject("default");
                settingsPayload.appSettings = optJSONObject.optJSONObject("app");
                Message obtainMessage2 = this.handler.obtainMessage(0);
                obtainMessage2.obj = settingsPayload;
                this.handler.sendMessage(obtainMessage2);
            }
        } catch (Throwable unused) {
            // Catches any Throwable, so parse errors, null data and failures inside sendMessage
            // all report as status 3.
            i = 3;
        }
        // Sent on every path. On success it arrives after the what=0 payload, with arg1 0.
        Message obtainMessage3 = this.handler.obtainMessage(1);
        obtainMessage3.arg1 = i;
        this.handler.sendMessage(obtainMessage3);
    }

    public static boolean isSuccess(JSONObject jSONObject) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, changeQuickRedirect, true, 1794, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jSONObject}, null, changeQuickRedirect, true, 1794, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // optString returns "" for a missing message, so only the exact string "success" passes; a
        // null object returns false.
        return jSONObject != null && "success".equals(jSONObject.optString("message"));
    }
}
