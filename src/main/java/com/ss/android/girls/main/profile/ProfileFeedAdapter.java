/*
 * Extends the feed cell adapter so that a profile header cell can sit at index 0 of items, ahead
 * of the feed cells. addHeader inserts that cell and stores its prebuilt holder, which createCell
 * hands back for view type 6 instead of creating one; setItems keeps the header when the feed list
 * is replaced, and replaceHeader and removeHeader swap it or drop it. The headerVisible flag is
 * the only record of whether index 0 is the header: hasHeader reports it and clear resets it.
 */
package com.ss.android.girls.main.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.main.feed.base.FeedCellAdapter;
import com.ss.android.girls.main.feed.base.FeedPresenter;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.cellbase.CellViewHolder;

import java.util.List;

public class ProfileFeedAdapter extends FeedCellAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holders built outside the adapter and returned as they are by createCell.
     */
    private CellViewHolder headerCell, footerCell;
    private boolean headerVisible;

    public ProfileFeedAdapter(Activity context, FeedPresenter presenter, int feedType,
                              RecyclerView recyclerView) {
        super(context, presenter, feedType, recyclerView);
    }

    @Override
    public CellViewHolder createCell(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 859, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class)) {
            return (CellViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 859, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
        }
        // View types 6 and 7 return the stored holders, so the header holder is reused rather than
        // created by the base adapter.
        if (viewType == 6) return headerCell;
        if (viewType == 7) return footerCell;
        return super.createCell(parent, viewType);
    }

    @Override
    public void bindItemAt(CellViewHolder cell, int position) {
        if (PatchProxy.isSupport(new Object[]{cell, new Integer(position)}, this, changeQuickRedirect, false, 860, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell, new Integer(position)}, this, changeQuickRedirect, false, 860, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.bindItemAt(cell, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 861, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 861, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return super.getItemViewType(position);
    }

    public void addHeader(CellViewHolder holder, BaseCell cell) {
        if (PatchProxy.isSupport(new Object[]{holder, cell}, this, changeQuickRedirect, false, 862, new Class[]{CellViewHolder.class, BaseCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, cell}, this, changeQuickRedirect, false, 862, new Class[]{CellViewHolder.class, BaseCell.class}, Void.TYPE);
            return;
        }
        // A null holder or cell is ignored; the header goes to index 0 and is announced with
        // notifyItemInserted, so one row is inserted rather than the whole list rebound.
        if (holder == null || cell == null) return;
        items.add(0, cell);
        headerCell = holder;
        notifyItemInserted(0);
        headerVisible = true;
    }

    @Override
    public void setItems(List newItems) {
        if (PatchProxy.isSupport(new Object[]{newItems}, this, changeQuickRedirect, false, 863, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newItems}, this, changeQuickRedirect, false, 863, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // With a header, index 0 is saved, the list rebuilt from convertItems and the header put
        // back in front: items [H, a, b] with newItems [c] end as [H, converted c]. Either way, a
        // full notifyDataSetChanged follows.
        if (hasHeader()) {
            BaseCell header = (BaseCell) items.get(0);
            items.clear();
            items.addAll(convertItems(newItems));
            items.add(0, header);
            notifyDataSetChanged();
        } else {
            items.clear();
            items.addAll(convertItems(newItems));
            notifyDataSetChanged();
        }
    }

    public void removeHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 864, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 864, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when no header is present; otherwise drops index 0 and forgets the stored
        // holder.
        if (headerVisible) {
            items.remove(0);
            notifyItemRemoved(0);
            headerCell = null;
            headerVisible = false;
        }
    }

    public void replaceHeader(BaseCell newCell) {
        if (PatchProxy.isSupport(new Object[]{newCell}, this, changeQuickRedirect, false, 865, new Class[]{BaseCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newCell}, this, changeQuickRedirect, false, 865, new Class[]{BaseCell.class}, Void.TYPE);
            return;
        }
        // Swaps only when a header exists, and notifyItemChanged rebinds the header row in place
        // at the same position.
        if (hasHeader()) {
            items.remove(0);
            items.add(0, newCell);
            notifyItemChanged(0);
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 866, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 866, new Class[0], Void.TYPE);
            return;
        }
        // The flag is reset after the base clear, so a later setItems takes its no-header branch
        // instead of saving index 0 as the header.
        super.clear();
        headerVisible = false;
    }

    @Override
    public boolean hasHeader() {
        return headerVisible;
    }
}
