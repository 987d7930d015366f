/*
 * Starts a login on a named platform from an Activity, and later receives that platform's auth
 * result as JSON.
 */
package com.ss.android.girls.mi.login.platform;

import android.app.Activity;

import org.json.JSONObject;

public interface ThirdPartyLoginHandler {
    void startThirdPartyLogin(Activity activity, String platform, String senceName);

    void onAuthResult(String platform, JSONObject resultInfo);
}
