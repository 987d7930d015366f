/*
 * Builds a new Bundle holding a single boolean or int under the given key.
 */
package com.ss.android.girls.utils;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BundleUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Returns a fresh Bundle on each call; for example ("show", true) yields one where
     * getBoolean("show") is true.
     */
    public static Bundle createBundle(String name, boolean bnd) {
        if (PatchProxy.isSupport(new Object[]{name, new Byte(bnd ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 2488, new Class[]{String.class, Boolean.TYPE}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{name, new Byte(bnd ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 2488, new Class[]{String.class, Boolean.TYPE}, Bundle.class);
        }
        Bundle bnd1 = new Bundle();
        bnd1.putBoolean(name, bnd);
        return bnd1;
    }

    /**
     * Same as the boolean form but stores an int.
     */
    public static Bundle createBundle(String name, int _int) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(_int)}, null, quickRedirect, true, 2489, new Class[]{String.class, Integer.TYPE}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{name, new Integer(_int)}, null, quickRedirect, true, 2489, new Class[]{String.class, Integer.TYPE}, Bundle.class);
        }
        Bundle _int1 = new Bundle();
        _int1.putInt(name, _int);
        return _int1;
    }
}
