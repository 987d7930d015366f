// Stand-in for the outside library class com.ss.android.common.ApiUtils: the app server's answer convention.
package com.ss.android.common;

import org.json.JSONObject;

public class ApiUtils {
    /** An answer succeeds when its "message" is "success". */
    public static boolean isApiSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }
}
