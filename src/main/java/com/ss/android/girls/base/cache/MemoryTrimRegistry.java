/*
 * Holds the image library's memory-trimmable objects in one process-wide ItemContainer.
 * getInstance lazily creates the single registry under the class lock, and register and unregister
 * add to and remove from that shared container.
 */
package com.ss.android.girls.base.cache;

import com.bytedance.common.utility.collection.ItemContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemoryTrimRegistry implements com.facebook.common.memory.MemoryTrimmableRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static MemoryTrimRegistry instance;
    private ItemContainer<com.facebook.common.memory.MemoryTrimmable> listeners;

    private MemoryTrimRegistry() {
        listeners = new ItemContainer<>();
    }

    public static synchronized MemoryTrimRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 275, new Class[0], MemoryTrimRegistry.class)) {
            return (MemoryTrimRegistry) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 275, new Class[0], MemoryTrimRegistry.class);
        }
        // Because getInstance is synchronized, the null check and creation happen together, so
        // concurrent first calls still create one registry.
        if (instance == null) {
            instance = new MemoryTrimRegistry();
        }
        return instance;
    }

    /**
     * 注册可释放内存的对象，null会被忽略
     */
    @Override
    public void registerMemoryTrimmable(com.facebook.common.memory.MemoryTrimmable trimmable) {
        if (PatchProxy.isSupport(new Object[]{trimmable}, this, changeQuickRedirect, false, 277, new Class[]{com.facebook.common.memory.MemoryTrimmable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{trimmable}, this, changeQuickRedirect, false, 277, new Class[]{com.facebook.common.memory.MemoryTrimmable.class}, Void.TYPE);
        } else if (trimmable != null) {
            // Kept in the shared container until unregisterMemoryTrimmable removes it.
            listeners.add(trimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(com.facebook.common.memory.MemoryTrimmable trimmable) {
        // Unlike registration, null is not filtered here; what remove does with null or an object
        // never registered depends on ItemContainer.
        listeners.remove(trimmable);
    }
}
