/*
 * Binds an UploadCellItem to a feed row that shows either an in-progress section with a progress
 * bar or a failure section, plus an optional thumbnail. The constructor finds the views and
 * attaches one UploadCellClickListener to both the failure section and the cancel button. That
 * listener reads cellItem and listener from this holder to report a cancel or a retry. onBindCell
 * stores the cell so those taps know which task to act on.
 */
package com.ss.android.girls.main.feed.follow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.base.R;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.cellbase.CellViewHolder;

public class UploadCellHolder extends CellViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is created during field initialization, before the constructor body runs, so it holds
     * this holder but reads the holder's fields only when a click happens.
     */
    private View.OnClickListener clickListener2 = new UploadCellClickListener(this);
    private SimpleDraweeView thumb;
    private View uploadingHolder;
    private View failHolder;
    private View cancelButton;
    private ProgressBar progressBar;

    /**
     * Null until a matching cell is bound; UploadCellClickListener reads it.
     */
    UploadCellItem cellItem;

    FollowFeedFragment.PublishActionListener listener;

    public UploadCellHolder(Activity activity, View itemView, FollowFeedFragment.PublishActionListener listener) {
        super(activity, itemView);

        thumb = (SimpleDraweeView) itemView.findViewById(R.id.publish_thumb);

        uploadingHolder = itemView.findViewById(R.id.uploading_status_holder);
        failHolder = itemView.findViewById(R.id.publish_fail_holder);
        cancelButton = itemView.findViewById(R.id.cancel_publish);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

        failHolder.setOnClickListener(clickListener2);
        cancelButton.setOnClickListener(clickListener2);

        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        // This is the same value that UploadCellItem.getViewType returns.
        return 6;
    }

    @Override
    public void onSelectChanged(boolean selected) {
    }

    @Override
    public void onBindCell(BaseCell cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, changeQuickRedirect, false, 730,
                new Class[]{BaseCell.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, changeQuickRedirect, false, 730,
                    new Class[]{BaseCell.class}, void.class);
            return;
        }
        // Cells of any other type are ignored, which leaves cellItem and the views as they were
        // after the previous bind.
        if(cell instanceof UploadCellItem) {
            cellItem = (UploadCellItem) cell;
            // A done item shows the failure section, which is also the retry target, and hides
            // progress; otherwise the bar shows the stored progress.
            if (cellItem.isDone()) {
                failHolder.setVisibility(View.VISIBLE);
                uploadingHolder.setVisibility(View.GONE);
            } else {
                failHolder.setVisibility(View.GONE);
                uploadingHolder.setVisibility(View.VISIBLE);
                progressBar.setProgress(cellItem.getProgress());
            }

            String[] imagePaths = cellItem.getImagePaths();
            String text = cellItem.getContent();
            if(cellItem.getType2() == 1 && !TextUtils.isEmpty(text)){
                thumb.setVisibility(View.VISIBLE);
                thumb.setImageURI("file://" + text);
            }else if(imagePaths != null && imagePaths.length > 0) {
                thumb.setVisibility(View.VISIBLE);
                thumb.setImageURI("file://" + imagePaths[0]);
            }else{
                thumb.setVisibility(View.GONE);
            }
        }
    }

}
