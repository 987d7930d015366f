// Stand-in for the outside library class com.bytedance.common.utility.meta.ManifestData: reads the
// application's <meta-data> values from the manifest.
package com.bytedance.common.utility.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestData {
    private static Object get(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.get(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Context context, String key) {
        Object value = get(context, key);
        return value != null ? String.valueOf(value) : null;
    }

    public static int getInt(Context context, String key) {
        Object value = get(context, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(String.valueOf(value)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
