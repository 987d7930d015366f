package com.ss.android.newmedia;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Which links the in-app browser opens.
 */
public class b_2 {
    /** True for an http or https link. */
    public static boolean a(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
