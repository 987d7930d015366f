/*
 * Reports whether the packages com.tencent.mm and com.sina.weibo are installed by asking the
 * package manager for their info. Both checks use one static patch hook, and each returns false on
 * any exception.
 */
package com.ss.android.girls.share;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppInstallChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isWeixinInstalled(Context context) {
        // If a Robust patch set in changeQuickRedirect claims method id 1253, its result is
        // returned and the check below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1253, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1253, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else {
            try {
                // getPackageInfo throws when the package is absent; that, or a null context, lands
                // in the catch and gives false.
                if (context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    public static boolean isWeiboInstalled(Context context) {
        // Same patch hook as above, under method id 1254.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1254, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1254, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else {
            try {
                if (context.getPackageManager().getPackageInfo("com.sina.weibo", 0) != null) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }
}
