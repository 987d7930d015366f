/*
 * Rewrites URLs that use the sslocal or localsdk scheme to the app's own scheme and leaves all
 * other URLs unchanged.
 */
package com.ss.android.girls.base.push;

import android.net.Uri;

import com.bytedance.common.utility.StringUtils;

public class UrlSchemeHelper {


    /**
     * 将schema统一
     */
    public static String replaceScheme(String urlString) {
        // Empty input and parse failures return the input as given.
        if (!StringUtils.isEmpty(urlString)) {
            try {
                String scheme = Uri.parse(urlString).getScheme();
                String schemeTarget = getSchemePrefix();
                if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                    urlString = schemeTarget + urlString.substring(scheme.length());
                }
            } catch (Exception e) {
            }
        }
        return urlString;
    }


    private static String getSchemePrefix() {
        return "snssdk1234";
    }
}
