// Stand-in for the outside push window class com.ss.android.push.window.oppo.c: keeps the pop-window rule the
// server sends in settings (tt_push_pop_window_rule) and writes it into a preferences editor on request.
package com.ss.android.push.window.oppo;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class c {
    private static c sInstance;
    private JSONObject rule = new JSONObject();

    public static synchronized c a(Context context) {
        if (sInstance == null) {
            sInstance = new c();
        }
        return sInstance;
    }

    /** Takes the rule from a settings object (ignored when absent). */
    public synchronized void a(JSONObject settings) {
        JSONObject newRule = settings != null ? settings.optJSONObject("tt_push_pop_window_rule") : null;
        if (newRule != null) {
            rule = newRule;
        }
    }

    /** Puts the rule into the editor; the caller commits it. */
    public synchronized void a(SharedPreferences.Editor editor) {
        editor.putString("tt_push_pop_window_rule", rule.toString());
    }
}
