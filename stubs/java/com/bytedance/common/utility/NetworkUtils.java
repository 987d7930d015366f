// Stand-in for the outside library class com.bytedance.common.utility.NetworkUtils: the same
// network state helpers as com.ss.android.common.util.NetworkUtils (it answers from there), with
// this library's own CompressType. c(ctx) is the library's alias of isNetworkAvailable.
package com.bytedance.common.utility;

import android.content.Context;

public class NetworkUtils {
    public enum CompressType {NONE, GZIP, DEFLATER}

    public static boolean isNetworkAvailable(Context context) {
        return com.ss.android.common.util.NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean c(Context context) {
        return isNetworkAvailable(context);
    }

    public static com.ss.android.common.util.NetworkUtils.NetworkType getNetworkType(Context context) {
        return com.ss.android.common.util.NetworkUtils.getNetworkType(context);
    }
}
