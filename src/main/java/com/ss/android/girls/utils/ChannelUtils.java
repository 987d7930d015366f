/*
 * Reads channel and build settings from the SsProperties store for the given context.
 */
package com.ss.android.girls.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static boolean isLocalTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 2478, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 2478, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if ("local_test".equals(SsProperties.getInstance(context).getObject("meta_umeng_channel"))) {
            return true;
        } else {
            return false;
        }
    }

    public static String getReleaseBuild(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 2479, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 2479, new Class[]{Context.class}, String.class);
        }
        // Returns the release_build property, with an empty string as the default.
        return SsProperties.getInstance(context).getString("release_build", "");
    }
}
