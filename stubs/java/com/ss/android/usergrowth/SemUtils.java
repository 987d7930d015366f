// Stand-in for the outside library class com.ss.android.usergrowth.SemUtils: members are added as the app's callers need them.
package com.ss.android.usergrowth;

import android.content.Context;

/**
 * User-growth attribution: the stand-in has no attribution data, so URLs are left as they are.
 */
public class SemUtils {
    public static void updateUrl(Context context, StringBuilder url) {
    }
}
