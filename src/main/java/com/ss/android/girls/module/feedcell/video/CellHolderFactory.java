/*
 * Builds the view holder for one feed cell from an integer view type: each of types 1 to 5
 * inflates its own layout under parent and wraps the view in the matching holder class along with
 * the activity, and any other type throws. A static ChangeQuickRedirect hook lets a registered
 * Robust patch replace the whole method before the switch runs.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.module.cellbase.CellViewHolder;

public class CellHolderFactory {
    /**
     * Null unless a patch is installed; while it is null PatchProxy.isSupport reports no patch and
     * the switch below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CellViewHolder createHolder(Activity activity, LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{activity, inflater, parent, new Integer(viewType)}, null, changeQuickRedirect, true, 1671, new Class[]{Activity.class, LayoutInflater.class, ViewGroup.class, int.class}, CellViewHolder.class)) {
            return (CellViewHolder) PatchProxy.accessDispatch(new Object[]{activity, inflater, parent, new Integer(viewType)}, null, changeQuickRedirect, true, 1671, new Class[]{Activity.class, LayoutInflater.class, ViewGroup.class, int.class}, CellViewHolder.class);
        }
        CellViewHolder holder;
        View view;
        switch (viewType) {
            case 1:
                // Passing parent with attachToRoot false gives the view layout params for parent's
                // type without adding it to parent; every case follows this pattern.
                view = inflater.inflate(BottomBarViewHolder.getLayoutId2(), parent, false);
                holder = new BottomBarViewHolder(activity, view);
                break;
            case 2:
                view = inflater.inflate(TextContentViewHolder.getLayoutId5(), parent, false);
                holder = new TextContentViewHolder(activity, view);
                break;
            case 3:
                view = inflater.inflate(ImageGridViewHolder.getLayoutId4(), parent, false);
                holder = new ImageGridViewHolder(activity, view);
                break;
            case 4:
                view = inflater.inflate(DividerViewHolder.getLayoutId3(), parent, false);
                holder = new DividerViewHolder(activity, view);
                break;
            case 5:
                // Type 5 is the same value VideoCellHolder.getLayoutId returns, while the layout
                // itself comes from its separate getLayoutRes.
                view = inflater.inflate(VideoCellHolder.getLayoutRes(), parent, false);
                holder = new VideoCellHolder(activity, view);
                break;
            default:
                // Unknown types, such as 0 or 6, fail here instead of returning null.
                throw new IllegalArgumentException("This service can not resolve this viewType :" + viewType);
        }
        return holder;
    }


}
