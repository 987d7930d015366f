/*
 * Lazily created singleton that serves as the FeedCellFactory for feed list cells. createCell
 * hands holder construction to CellHolderFactory, and isSupported asks ViewTypeRegistry whether a
 * view type is known. The manager also holds the FeedCellActions listener that setActions stores
 * and getListener returns. Its patched methods first let PatchProxy take the call when a patch
 * applies.
 */
package com.ss.android.girls.module.feedcell;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.feedcell.FeedCellActions;
import com.ss.android.girls.mi.feedcell.FeedCellFactory;
import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.girls.module.feedcell.video.CellHolderFactory;
import com.ss.android.girls.module.feedcell.video.ViewTypeRegistry;

/*** @Description: 唯一的item type管理类 */
public class FeedCellManager implements FeedCellFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes the instance written inside the lock visible to threads that read it outside
     * the lock in getInstance.
     */
    private static volatile FeedCellManager instance = null;

    public static FeedCellManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1629, new Class[0], FeedCellManager.class)) {
            return (FeedCellManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1629, new Class[0], FeedCellManager.class);
        } else if (instance == null) {
            synchronized (FeedCellManager.class) {
                if (instance == null) {
                    instance = new FeedCellManager();
                }
            }
        }
        return instance;
    }

    private FeedCellManager() {
    }

    /**
     * Stays null until setActions is called, and each later call replaces the previous listener.
     */
    private FeedCellActions listener;

    public FeedCellActions getListener() {
        return listener;
    }

    @Override
    public void setActions(FeedCellActions actions) {
        listener = actions;
    }

    @Override
    public CellViewHolder createCell(Activity context, LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{context, inflater, parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1630, new Class[]{Activity.class, LayoutInflater.class, ViewGroup.class, Integer.TYPE}, CellViewHolder.class)) {
            return (CellViewHolder) PatchProxy.accessDispatch(new Object[]{context, inflater, parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1630, new Class[]{Activity.class, LayoutInflater.class, ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        }
        // viewType is not checked against isSupported here; it goes straight to CellHolderFactory.
        return CellHolderFactory.createHolder(context, inflater, parent, viewType);
    }


    @Override
    public boolean isSupported(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1631, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1631, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (ViewTypeRegistry.isSupportedType(type)) {
            return true;
        } else {
            return false;
        }
    }

}
