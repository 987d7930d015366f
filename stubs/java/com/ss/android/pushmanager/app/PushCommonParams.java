// Stand-in for the outside push SDK class com.ss.android.pushmanager.app.PushCommonParams: the common request
// parameters of the push requests, taken from the analytics library.
package com.ss.android.pushmanager.app;

import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

public class PushCommonParams {
    private static final PushCommonParams sInstance = new PushCommonParams();

    public static PushCommonParams getInstance() {
        return sInstance;
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        AppLog.putCommonParams(params);
        return params;
    }
}
