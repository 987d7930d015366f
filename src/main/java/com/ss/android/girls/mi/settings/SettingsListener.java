/*
 * Receives the updated settings as one JSONObject.
 */
package com.ss.android.girls.mi.settings;

import org.json.JSONObject;

public interface SettingsListener {
    void onSettingsUpdated(JSONObject jsonObject);
}
