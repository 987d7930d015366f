/*
 * Builds the image pipeline's memory cache limits from the app's heap class. get sizes the cache
 * with computeMemoryCacheSize, then picks the entry count and eviction queue share by Android
 * version.
 */
package com.ss.android.girls.base.cache;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MemoryCacheParams生产类
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * 获取MemoryCacheParams对象
     */
    @Override
    public MemoryCacheParams get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], MemoryCacheParams.class)) {
            return (MemoryCacheParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], MemoryCacheParams.class);
        }
        final int memoryCacheSize = computeMemoryCacheSize();
        MemoryCacheParams memoryCacheParams;
        // Lollipop and later allow 128 entries and an eviction queue of one twelfth of the cache,
        // older versions 256 entries and one eighth; the last two limits are left unbounded.
        // Example: a 192 MB class gives a 48 MB cache and a 4 MB queue on Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            memoryCacheParams = new MemoryCacheParams(memoryCacheSize, 128, memoryCacheSize / 12, Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {
            memoryCacheParams = new MemoryCacheParams(memoryCacheSize, 256, memoryCacheSize / 8, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return memoryCacheParams;
    }

    /**
     * 以VM Heap的大小为依据计算内存缓存大小
     */
    private int computeMemoryCacheSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 274, new Class[0], Integer.TYPE)).intValue();
        }
        // getMemoryClass reports megabytes, so it is scaled by 1048576 to get bytes.
        final int cap = Math.min(activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);

        // Example: a 24 MB class gives 4 MB, 48 MB gives 6 MB, and 128 MB gives a quarter of the
        // heap, 32 MB.
        if (cap < 32 * 1048576) {
            return 4 * 1048576;
        } else if (cap < 64 * 1048576) {
            return 6 * 1048576;
        } else {
            return cap / 4;
        }
    }

}
