/*
 * Static adapters: isInstalled asks the plugin package manager whether a plugin with the given
 * package name is installed, and convertCompressType maps the utility library's compression enum
 * onto the app's own enum. Only isInstalled can be replaced through PatchProxy.
 */
package com.ss.android.newmedia.patch;

import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils.CompressType;

public class NetworkCompat {
    public static ChangeQuickRedirect changeRedirect;

    public static boolean isInstalled(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, changeRedirect, true, 2711, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{packageName}, null, changeRedirect, true, 2711, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return PluginPackageManager.isPluginInstalled(packageName);
    }

    public static CompressType convertCompressType(com.bytedance.common.utility.NetworkUtils.CompressType type) {
        // Null in, null out.
        if (type == null) {
            return null;
        }
        if (type == com.bytedance.common.utility.NetworkUtils.CompressType.NONE) {
            return CompressType.NONE;
        }
        if (type == com.bytedance.common.utility.NetworkUtils.CompressType.GZIP) {
            return CompressType.GZIP;
        }
        // Any constant other than NONE and GZIP maps to DEFLATER.
        return CompressType.DEFLATER;
    }
}
