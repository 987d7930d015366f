/*
 * Base class for feed cell holders: forwards user actions and visibility changes to a shared
 * FeedCellActions presenter. Each call adds the bound cellData's id, type or style and this
 * holder's adapter position.
 */
package com.ss.android.girls.module.feedcell.video;

import android.app.Activity;
import android.view.View;

import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.girls.mi.feedcell.FeedActionCallback;
import com.ss.android.girls.mi.feedcell.FeedCellActions;
import com.ss.android.girls.module.feedcell.FeedCellManager;

public abstract class FeedCellViewHolder extends CellViewHolder{

    protected FeedCellActions presenter;

    public FeedCellViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        // The presenter is fetched once, when the holder is built, from the FeedCellManager
        // singleton.
        presenter = FeedCellManager.getInstance().getListener();
    }

    public void performAction(int type){
        presenter.doAction(activity, cellData.getId(), type, getLayoutId(), cellData.getType(), getAdapterPosition());
    }

    public void openDetail(long focus, boolean focusComment, int position){
        // Opens the detail page and then reports action 3 through performAction, together with
        // this holder's layout id.
        presenter.goDetail(activity, cellData.getId(), cellData.getType(), cellData.getStyle(), focus, getLayoutId(), focusComment, position);
        performAction(3);
    };

    public void showShareDialog(long sortTime){
        presenter.showShareDialog(activity, cellData.getId(), getAdapterPosition(), sortTime, cellData.getType(), cellData.getStyle());
    }

    public void shareWith(int shareId, FeedActionCallback feedActionCallback){
        presenter.shareImmediately(activity, cellData.getId(), cellData.getType(), shareId, feedActionCallback);
    }

    public void openProfile(long sortTime, boolean isAvatar) {
        // sortTime is passed twice, as both the second and the last argument.
        presenter.goProfile(activity, sortTime, cellData.getType(), isAvatar, cellData.getId(), cellData.getStyle(), sortTime);
    }

    @Override
    public void onStateChanged(boolean visible) {
        if(visible){
            presenter.onVisibilityChanged(false,  cellData.getId(),  cellData.getType());
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if(visible){
            presenter.onVisibilityChanged(true,  cellData.getId(),  cellData.getType());
        }
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // Unlike the two methods above, forwards both selected and unselected.
        presenter.onVisibilityChanged(selected,  cellData.getId(),  cellData.getType());
    }

}
