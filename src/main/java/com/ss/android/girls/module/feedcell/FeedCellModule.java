/*
 * Provides the feed-cell factory to the service manager. getModuleServices adds a
 * FeedCellServiceCreator keyed by FeedCellFactory. Its get stores any FeedCellActions given as the
 * first argument on the FeedCellManager singleton and returns that singleton.
 */
package com.ss.android.girls.module.feedcell;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.feedcell.FeedCellActions;
import com.ss.android.girls.mi.feedcell.FeedCellFactory;

import java.util.ArrayList;
import java.util.List;

public class FeedCellModule implements IModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by reference, and every getModuleServices call appends one more creator to it.
     */
    private List<ICreator<?>> feedBackServer = new ArrayList<>();

    @Override
    public List<ICreator<?>> getModuleServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1628, new Class[0], List.class)) {
            return (List<ICreator<?>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1628, new Class[0], List.class);
        }
        //列表item处理
        feedBackServer.add(new FeedCellServiceCreator());
        return feedBackServer;
    }

    public static class FeedCellServiceCreator implements ICreator<FeedCellFactory> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FeedCellFactory get(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 1627, new Class[]{Object[].class}, FeedCellFactory.class)) {
                return (FeedCellFactory) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 1627, new Class[]{Object[].class}, FeedCellFactory.class);
            }
            // The length check lets get be called with no arguments. A first argument of another
            // type is ignored, and the actions set earlier stay in place.
            if (args.length > 0 && (args[0] instanceof FeedCellActions)) {
                FeedCellManager.getInstance().setActions((FeedCellActions) (args[0]));
            }
            // Every call returns the same singleton, so all lookups share one factory and its
            // single listener.
            return FeedCellManager.getInstance();
        }

        @Override
        public Class<FeedCellFactory> getKey() {
            return FeedCellFactory.class;
        }
    }
}
