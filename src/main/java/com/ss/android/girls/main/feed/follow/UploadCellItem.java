/*
 * Holds the state an upload row displays. Values are copied from a PublishTask at construction,
 * and done and progress flags are updated by callers and read by UploadCellHolder on bind. The
 * task must be non-null, since the constructor reads from it, and the task itself is kept for
 * cancel and retry.
 */
package com.ss.android.girls.main.feed.follow;

import com.ss.android.girls.mi.publish.PublishTask;
import com.ss.android.girls.module.cellbase.BaseCell;

public class UploadCellItem extends BaseCell {

    private boolean done;
    private int progress;
    private String title;
    private String[] imagePaths;
    private String cover;
    private String content;
    private int type2;

    private PublishTask item;

    public UploadCellItem(int type, PublishTask item, int order) {
        // The id is fixed at -1L for every upload cell.
        super(type, -1L, order);
        this.item = item;

        title = item.getTitle();
        content = item.getContent();
        imagePaths = item.getImagePaths();
        cover = item.getDraftId();
        type2 = item.getMode();
    }

    @Override
    public int getViewType() {
        return 6;
    }

    public String getContent() {
        return content;
    }

    public String[] getImagePaths() {
        return imagePaths;
    }

    public int getType2() {
        return type2;
    }

    public boolean isDone() {
        return done;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * done and progress start as false and 0 and change only through these setters; the row shows
     * them at its next bind.
     */
    public void setDone(boolean done) {
        this.done = done;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public PublishTask getItem() {
        return item;
    }
}
