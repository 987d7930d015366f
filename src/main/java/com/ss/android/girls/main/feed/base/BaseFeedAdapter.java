/*
 * Base RecyclerView adapter that keeps a list of BaseCell objects built from caller items of type
 * T and hands each cell to a CellViewHolder for binding and attach, detach and visibility
 * callbacks. setItems, appendItems and insertItems turn raw items into cells through the
 * subclass's convertItems, then report the exact changed range to RecyclerView. replaceItem,
 * refreshItem and removeGroup edit or rebind single cells in place. Every public method first asks
 * PatchProxy whether a redirect exists on changeRedirect; if so the call goes to
 * PatchProxy.accessDispatch and the local body is skipped.
 */
package com.ss.android.girls.main.feed.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.cellbase.CellViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Subclasses supply convertItems and must still implement onCreateViewHolder, since this class
 * leaves it abstract; every holder they create must be a CellViewHolder, because each callback
 * below casts to that type.
 */
public abstract class BaseFeedAdapter<T> extends RecyclerView.Adapter {
    /**
     * Shared by all instances; PatchProxy.isSupport is consulted with it before each method body
     * runs.
     */
    public static ChangeQuickRedirect changeRedirect;
    protected Activity activity;
    protected LayoutInflater inflater;
    protected RecyclerView recyclerView;
    /**
     * Adapter positions index straight into this list, so any header or footer cell counts as a
     * normal entry here.
     */
    protected List<BaseCell> items;
    /**
     * Kept so that holders attached later, in attachCell, get the same flag that setVisibleToUser
     * sent to the holders already on screen.
     */
    protected boolean visibleToUser;
    protected int spanCount;

    /**
     * The inflater is created once from the activity, and the RecyclerView is kept so visible
     * holders can be found without a notify call.
     */
    public BaseFeedAdapter(Activity activity, int spanCount, RecyclerView recyclerView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        this.spanCount = spanCount;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // The same guard opens every public method: when a redirect is reported, its dispatched
        // result is returned in place of the local code.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 563, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 563, new Class[0], Integer.TYPE)).intValue();
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a CellViewHolder fails here with a ClassCastException.
        bindItemAt((CellViewHolder) holder, position);
    }

    public void bindItemAt(CellViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeRedirect, false, 564, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeRedirect, false, 564, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // position comes from RecyclerView, so it is within 0..items.size()-1 as long as each
            // list change was reported with a notify call.
            holder.bindCell(items.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachCell((CellViewHolder) holder);
    }

    public void attachCell(CellViewHolder cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, changeRedirect, false, 565, new Class[]{CellViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, changeRedirect, false, 565, new Class[]{CellViewHolder.class}, Void.TYPE);
            return;
        }
        super.onViewAttachedToWindow(cell);
        // A newly attached holder is told the adapter's current visibility straight away, so a
        // cell scrolled into view while the page is hidden starts in the hidden state.
        cell.onVisibleChanged(visibleToUser);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachCell((CellViewHolder) holder);
    }

    public void detachCell(CellViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeRedirect, false, 566, new Class[]{CellViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeRedirect, false, 566, new Class[]{CellViewHolder.class}, Void.TYPE);
            return;
        }
        super.onViewDetachedFromWindow(holder);
        holder.onStateChanged(visibleToUser);
    }

    public void setVisibleToUser(boolean visibleToUser2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visibleToUser2 ? (byte) 1 : 0)}, this, changeRedirect, false, 567, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visibleToUser2 ? (byte) 1 : 0)}, this, changeRedirect, false, 567, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The field is stored before the loop so that holders attached after this call pick up the
        // new value.
        this.visibleToUser = visibleToUser2;
        // Only children currently laid out are reached; cached or recycled holders learn the flag
        // when they are attached again.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((CellViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i))).onSelectChanged(visibleToUser2);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleCell((CellViewHolder) holder);
    }

    public void recycleCell(CellViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeRedirect, false, 568, new Class[]{CellViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeRedirect, false, 568, new Class[]{CellViewHolder.class}, Void.TYPE);
            return;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 569, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 569, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The cell decides its own view type, and RecyclerView passes this value to
        // onCreateViewHolder when it needs a new holder.
        return items.get(position).getViewType();
    }

    public void refreshItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 570, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 570, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Assumes a LinearLayoutManager or a subclass of it such as GridLayoutManager;
        // findViewByPosition returns null for an off-screen position, and in that case nothing is
        // done.
        View v = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(position);
        if (v != null) {
            CellViewHolder childViewHolder = (CellViewHolder) recyclerView.getChildViewHolder(v);
            // The range check guards against a position taken before items shrank; the cell is
            // rebound directly, without notifyItemChanged.
            if (childViewHolder != null && position >= 0 && position < items.size()) {
                childViewHolder.onBindCell(items.get(position));
            }
        }
    }

    // Replaces the first cell with the same id and view type and rebinds its visible holder.
    public boolean replaceItem(BaseCell newitem) {
        if (PatchProxy.isSupport(new Object[]{newitem}, this, changeRedirect, false, 571, new Class[]{BaseCell.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{newitem}, this, changeRedirect, false, 571, new Class[]{BaseCell.class}, Boolean.TYPE)).booleanValue();
        } else if (newitem != null) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // position counts the cells skipped so far, so on a match it equals the index of the
            // matching cell.
            int position = 0;
            for (BaseCell baseCell : items) {
                // Both id and view type must match; a cell with the same id but another view type
                // is not replaced.
                if (baseCell.getId() != newitem.getId() || baseCell.getViewType() != newitem.getViewType()) {
                    position++;
                } else {
                    // Removing and adding at the same index keeps order and size unchanged; the
                    // method returns straight after, so the for-each iterator is never advanced
                    // over the changed list.
                    items.remove(position);
                    items.add(position, newitem);
                    View item = manager.findViewByPosition(position);
                    if (item != null) {
                        CellViewHolder holder = (CellViewHolder) recyclerView.getChildViewHolder(item);
                        if (holder != null) {
                            holder.onBindCell(newitem);
                        }
                    }
                    // No notify call is made; a cell that is off screen is bound normally, through
                    // bindItemAt, when it scrolls in.
                    return true;
                }
            }
        }
        return false;
    }

    // Removes the run of adjacent cells around position that share the given group id.
    public void removeGroup(long group_id, int position) {
        if (PatchProxy.isSupport(new Object[]{new Long(group_id), new Integer(position)}, this, changeRedirect, false, 572, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(group_id), new Integer(position)}, this, changeRedirect, false, 572, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int totalItemCount = items.size();
        // A position at or past the end does nothing and sends no notification.
        if (totalItemCount > position) {
            // Scans outward from both neighbours of position; the cell at position itself is
            // removed without its id being checked.
            int startIndex = position - 1;
            int endIndex = position + 1;
            while (true) {
                if (startIndex < 0) {
                    break;
                } else if (items.get(startIndex).getId() != group_id) {
                    break;
                } else {
                    startIndex--;
                }
            }
            while (true) {
                if (endIndex >= totalItemCount) {
                    break;
                } else if (items.get(endIndex).getId() != group_id) {
                    break;
                } else {
                    endIndex++;
                }
            }
            // Example: ids [5,8,8,8,3], position 2, group 8 gives startIndex 0 and endIndex 4, so
            // index 1 is removed three times, which drops the three 8s.
            for (int i = 0; i < (endIndex - startIndex) - 1; i++) {
                items.remove(startIndex + 1);
            }
            // Reports exactly the removed range, start startIndex+1 and count
            // endIndex-startIndex-1, so RecyclerView can animate it.
            notifyItemRangeRemoved(startIndex + 1, (endIndex - 1) - startIndex);
        }
    }

    public void setItems(List<T> newItems) {
        if (PatchProxy.isSupport(new Object[]{newItems}, this, changeRedirect, false, 573, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newItems}, this, changeRedirect, false, 573, new Class[]{List.class}, Void.TYPE);
            return;
        }
        items.clear();
        // The whole list is replaced by what convertItems returns, so that method's output alone
        // sets the new content.
        items.addAll(convertItems(newItems));
        notifyDataSetChanged();
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 574, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 574, new Class[0], Void.TYPE);
            return;
        }
        // Any header or footer cell held in items is cleared as well.
        items.clear();
        notifyDataSetChanged();
    }

    public void appendItems(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeRedirect, false, 575, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeRedirect, false, 575, new Class[]{List.class}, Void.TYPE);
        } else {
            // Appending goes through insertItems with top false, so the new cells land before any
            // footer.
            insertItems(list, false);
        }
    }

    public void insertItems(List<T> list, boolean top) {
        int i;
        if (PatchProxy.isSupport(new Object[]{list, new Byte(top ? (byte) 1 : 0)}, this, changeRedirect, false, 576, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Byte(top ? (byte) 1 : 0)}, this, changeRedirect, false, 576, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Reports duplicates within the new batch and against the cells already shown.
        if (list != null) {
            // Compares the batch size with the number of distinct FeedItem ids: three items with
            // ids 7, 7 and 9 give a set of size 2, not 3, so a non-fatal exception is logged.
            int origin_size = list.size();
            HashSet<Long> idsset = new HashSet<>();
            for (T item : list) {
                if (item instanceof ItemBase) {
                    ItemBase originItem = (ItemBase) item;
                    if (originItem instanceof FeedItem) {
                        idsset.add(((FeedItem) originItem).getItem().getId());
                    }
                }
            }
            if (origin_size != idsset.size()) {
                Crashlytics.logException(new RuntimeException("Redundancy on once refresh, origin size:" + list.size()));
            }
            // Logging does not filter anything; duplicated cells are still inserted below.
            for (BaseCell cell : items) {
                if (idsset.contains(cell.getId())) {
                    Crashlytics.logException(new RuntimeException("Redundancy on twice refresh, origin size:" + list.size()));
                }
            }
        }
        if (top) {
            List<BaseCell> newlist = convertItems(list);
            // With a header the new cells go in at index 1, so the header stays at position 0.
            items.addAll(hasHeader() ? 1 : 0, newlist);
            notifyItemRangeInserted(hasHeader() ? 1 : 0, newlist.size());
            return;
        }
        int size = items.size();
        List<BaseCell> newlist2 = convertItems(list);
        // With a footer the insert index is size-1; for example 10 cells with a footer put the new
        // cells at 9, so the footer stays last.
        items.addAll(size - (hasFooter() ? 1 : 0), newlist2);
        if (hasFooter()) {
            i = 1;
        } else {
            i = 0;
        }
        notifyItemRangeInserted(size - i, newlist2.size());
    }

    /**
     * Returns false here, which makes inserts use index 0; a subclass that keeps a header cell at
     * index 0 overrides this.
     */
    public boolean hasHeader() {
        return false;
    }

    public boolean hasFooter() {
        return false;
    }

    /**
     * Maps raw items to cells; the size of the returned list is the count passed to
     * notifyItemRangeInserted.
     */
    public abstract List<BaseCell> convertItems(List<T> list);
}
