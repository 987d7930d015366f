/*
 * Static helpers that read build and distribution values for a given Context: the
 * UPDATE_VERSION_CODE manifest entry, the installed package's version code, and the channel stored
 * in AppProperties. Each first offers the call to PatchProxy under its own index (224, 226, 227)
 * with a null receiver, since the methods are static.
 */
package com.ss.android.girls.base.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.common.utility.meta.ManifestData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.action.AppProperties;

public class AppInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取UPDATE_VERSION_CODE配置的版本号
     */
    public static int getVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 224, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 224, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        return ManifestData.getInt(context, "UPDATE_VERSION_CODE");
    }

    public static int getPackageVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 226, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 226, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks the PackageManager for basic package info only; an exception here is
            // printed and not rethrown.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packageInfo.versionCode;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 227, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 227, new Class[]{Context.class}, String.class);
        }
        // Read from the meta_umeng_channel property, with an empty string as the default when the
        // property is absent.
        return AppProperties.getInstance(context).getString("meta_umeng_channel", "");
    }
}
