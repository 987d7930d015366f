// Stand-in for the outside library class com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider:
// the push SDK's settings shared across processes; here one process, so plain SharedPreferences.
package com.ss.android.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class PushMultiProcessSharedProvider {
    public static MultiProcessShared getMultiprocessShared(Context context) {
        return new MultiProcessShared(context.getSharedPreferences("push_multi_process_config", Context.MODE_PRIVATE));
    }

    public static class MultiProcessShared {
        private final SharedPreferences prefs;

        MultiProcessShared(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public int getInt(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }
    }
}
