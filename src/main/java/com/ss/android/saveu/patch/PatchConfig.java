package com.ss.android.saveu.patch;

import android.content.Context;
import android.net.Uri;

import com.bytedance.common.utility.meta.ManifestData;
import com.ss.android.common.applog.AppLog;

/**
 * Where the patch list of this build is asked for.
 */
public class PatchConfig {
    private static final String PATCH_URL = "https://api.example/service/2/patch/";

    /** The patch list address with the app id, build (UPDATE_VERSION_CODE) and device. */
    public static String getConfig(Context context) {
        return Uri.parse(PATCH_URL).buildUpon()
                .appendQueryParameter("aid", "1234")
                .appendQueryParameter("update_version_code", String.valueOf(ManifestData.getInt(context, "UPDATE_VERSION_CODE")))
                .appendQueryParameter("device_id", AppLog.getDeviceId())
                .build().toString();
    }
}
