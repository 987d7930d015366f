/*
 * RecyclerView view holder base that keeps the hosting Activity and the cell last bound to it. The
 * constructor tags the item view with the holder and then calls the onInit hook. bindCell stores
 * the cell before calling the abstract onBindCell, and the click listener forwards clicks to
 * onItemClick. The state, visibility and selection hooks do nothing until a subclass overrides
 * them.
 */
package com.ss.android.girls.module.cellbase;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CellViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseCell cellData;
    protected Activity activity;

    public CellViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        clickListener = new ClickListener();
        // Lets code that holds only the item view get back its holder through getTag.
        itemView.setTag(this);
        // Runs inside the superclass constructor, so an overriding onInit sees no bound cell, and
        // the subclass's own field initializers have not run yet.
        onInit();
    }

    public void onInit() {
    }

    public void bindCell(BaseCell baseCell) {
        if (PatchProxy.isSupport(new Object[]{baseCell}, this, changeQuickRedirect, false, 1673, new Class[]{BaseCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseCell}, this, changeQuickRedirect, false, 1673, new Class[]{BaseCell.class}, Void.TYPE);
            return;
        }
        this.cellData = baseCell;
        onBindCell(this.cellData);
    }

    public void onStateChanged(boolean visible) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    public void onSelectChanged(final boolean selected) {
    }

    public long getCellId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1674, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1674, new Class[0], Long.TYPE)).longValue();
        }
        if (this.cellData == null) {
            // Before the first bindCell there is no cell, and -1 stands for that.
            return -1;
        }
        return this.cellData.getId();
    }

    protected ClickListener clickListener;

    /**
     * Created in the constructor but attached to no view here; a subclass must set it as a view's
     * listener for onItemClick to fire.
     */
    private class ClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1672, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 1672, new Class[]{View.class}, Void.TYPE);
            } else {
                onItemClick(v);
            }
        }
    }

    public void onItemClick(View v) {
    }

    public abstract int getLayoutId();

    public abstract void onBindCell(BaseCell baseCell);


}
