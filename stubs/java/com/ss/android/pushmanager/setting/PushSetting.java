// Stand-in for the outside push SDK class com.ss.android.pushmanager.setting.PushSetting: the push SDK's stored
// settings (one SharedPreferences file; the context comes from PushClientManager.init).
package com.ss.android.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.applog.AppLog;
import com.ss.android.pushmanager.client.PushClientManager;

import org.json.JSONObject;

import java.util.Map;

public class PushSetting {
    private static final PushSetting sInstance = new PushSetting();

    public static PushSetting getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return PushClientManager.getInstance().getContext().getSharedPreferences("push_setting", Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        return AppLog.getDeviceId();
    }

    /** JSON array text of the push channels this build carries (none: no vendor push SDK is linked). */
    public String getPushSdks() {
        return prefs().getString("push_sdks", "[]");
    }

    public String getRegisterResults() {
        return prefs().getString("register_results", "");
    }

    public void setRegisterResults(String results) {
        prefs().edit().putString("register_results", results).apply();
    }

    public void saveCommonParams(Map<String, String> params) {
        prefs().edit().putString("common_params", new JSONObject(params).toString()).apply();
    }
}
