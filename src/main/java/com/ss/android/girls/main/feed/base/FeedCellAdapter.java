/*
 * Turns feed items into lists of display cells for a RecyclerView and hands view-holder creation
 * to FeedPresenter. Both convertItems, for a whole list, and bindItem, for one item, unwrap the
 * inner item of a FeedItem and pick an expander by its class. Galleries and videos become a stack
 * of cells ending in a color-block cell, and articles go through expandArticle. Each method first
 * checks changeRedirect through Robust's PatchProxy, so an installed patch can replace its body.
 * spanCount, activity, inflater and replaceItem come from BaseFeedAdapter.
 */
package com.ss.android.girls.main.feed.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.mi.feedcell.cells.ColorBlockCell;
import com.ss.android.girls.mi.feedcell.cells.ImageCell;
import com.ss.android.girls.mi.feedcell.cells.MultiImageCell;
import com.ss.android.girls.mi.feedcell.cells.TextCell;
import com.ss.android.girls.mi.feedcell.cells.VideoCell;
import com.ss.android.girls.mi.item.model.bean.ImageItem;
import com.ss.android.girls.mi.item.model.bean.ItemFlag;
import com.ss.android.girls.mi.item.model.bean.ItemStats;
import com.ss.android.girls.mi.item.model.bean.PlainFeedItem;
import com.ss.android.girls.mi.item.model.bean.VideoItem;
import com.ss.android.girls.mi.item.model.FeedItem;
import com.ss.android.girls.mi.item.model.ItemBase;
import com.ss.android.girls.mi.profile.model.ShareInfo;
import com.ss.android.girls.mi.profile.model.User;
import com.ss.android.girls.module.cellbase.BaseCell;
import com.ss.android.girls.module.cellbase.CellViewHolder;
import com.ss.android.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedCellAdapter extends BaseFeedAdapter {
    /**
     * Robust patch hook checked at the top of each method; when a patch answers for a method, its
     * result replaces the body below.
     */
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View holders come from the presenter's cell factory, so an unsupported viewType throws
        // IllegalStateException there rather than here.
        return createCell(parent, viewType);
    }

    /**
     * Supplies createCellView; within this class it is assigned only in the constructor.
     */
    FeedPresenter presenter;

    public FeedCellAdapter(Activity context, FeedPresenter presenter, int listType,
                           RecyclerView recyclerView) {
        super(context, listType, recyclerView);
        this.presenter = presenter;
    }

    /**
     * Returns a new list on every call, and a null input gives an empty list rather than null.
     * Only cell type 1 is expanded and any other type adds no cells, so items with types 1, 3, 1
     * yield the cells of the first and third item only.
     */
    @Override
    public List convertItems(List feeds) {
        if (PatchProxy.isSupport(new Object[]{feeds}, this, changeRedirect, false, 607, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{feeds}, this, changeRedirect, false, 607, new Class[]{List.class}, List.class);
        }
        List<BaseCell> cells = new ArrayList<>();
        if (feeds == null) {
            return cells;
        }

        for (ItemBase item : (List<ItemBase>) feeds) {
            int type = item.getCellType();
            switch (type) {
                case 1: {
                    // Type 1 is expected to be a FeedItem; any other class makes this cast throw
                    // ClassCastException.
                    FeedItem feedItem = (FeedItem) item;
                    // The inner item's class chooses the expander; a null inner item, or one
                    // matching none of the three classes, adds nothing.
                    com.ss.android.girls.mi.item.model.bean.FeedItem stickyFeed = feedItem.getItem();
                    if (stickyFeed instanceof PlainFeedItem) {
                        cells.addAll(expandArticle((PlainFeedItem) stickyFeed));
                    } else if (stickyFeed instanceof ImageItem) { // gallery
                        cells.addAll(expandGallery((ImageItem) stickyFeed));
                    } else if (stickyFeed instanceof VideoItem) {
                        cells.addAll(expandVideo((VideoItem) stickyFeed));
                    }
                    break;
                }
            }
        }
        return cells;
    }


    public CellViewHolder createCell(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeRedirect, false, 608, new Class[]{ViewGroup.class, int.class}, CellViewHolder.class)) {
            return (CellViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeRedirect, false, 608, new Class[]{ViewGroup.class, int.class}, CellViewHolder.class);
        }
        return presenter.createCellView(activity, inflater, parent, viewType);
    }

    /**
     * Without a Robust patch for this method it always throws UnsupportedOperationException, so
     * any item whose inner item is a PlainFeedItem makes convertItems and bindItem throw; only a
     * patch can return cells here.
     */
    private List<BaseCell> expandArticle(PlainFeedItem article) {
        if (!PatchProxy.isSupport(new Object[]{article}, this, changeRedirect, false, 609, new Class[]{PlainFeedItem.class}, List.class)) {
            throw new UnsupportedOperationException("Temporarily do not support article.");
        }
        return (List) PatchProxy.accessDispatch(new Object[]{article}, this, changeRedirect, false, 609, new Class[]{PlainFeedItem.class}, List.class);
    }

    /**
     * Expands one FeedItem and passes each resulting cell to replaceItem. A null item returns
     * false. An inner item of no handled type, or a video whose cell is not visible, gives no
     * cells, so the loop does nothing and the result is true.
     */
    public boolean bindItem(FeedItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 610, new Class[]{FeedItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 610, new Class[]{FeedItem.class}, Boolean.TYPE)).booleanValue();
        } else if (item == null) {
            return false;
        }

        List<BaseCell> cells = new ArrayList<>();
        com.ss.android.girls.mi.item.model.bean.FeedItem stickyFeed = item.getItem();
        if (stickyFeed instanceof PlainFeedItem) {
            cells.addAll(expandArticle((PlainFeedItem) stickyFeed));
        } else if (stickyFeed instanceof ImageItem) { // gallery
            cells.addAll(expandGallery((ImageItem) stickyFeed));
        } else if (stickyFeed instanceof VideoItem) { // video
            cells.addAll(expandVideo((VideoItem) stickyFeed));
        }

        boolean addResult = true;
        for (BaseCell cell : cells) {
            // Short-circuits: once replaceItem returns false, later cells are not added. With cells A,
            // B, C and B failing, C is skipped and the result is false.
            addResult = addResult && replaceItem(cell);
        }
        return addResult;
    }

    /**
     * Builds up to four cells for an image item, all sharing its id and type: images, then title
     * and summary text, then author and stats, then a closing color block. Example: no images,
     * title "A", and author and stats present give TextCell, ImageCell, ColorBlockCell.
     */
    private List<BaseCell> expandGallery(ImageItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 611, new Class[]{ImageItem.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 611, new Class[]{ImageItem.class}, List.class);
        }
        List<BaseCell> cells = new ArrayList<>();
        long id = item.getId();
        List<ImageInfo> images = item.getImages();
        if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(images)) {
            MultiImageCell cell = new MultiImageCell(spanCount, id, item.getType());
            cell.setImages(images);
            cells.add(cell);
        }

        String titleText = item.getTitle();
        String summaryText = item.getText();
        // One nonempty field is enough, so a null title with a nonempty text still adds the cell;
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(summaryText)) {
            TextCell c = new TextCell(spanCount, id, item.getType());
            c.setText(titleText);
            c.setSummary(summaryText);
            cells.add(c);
        }

        User user = item.getAuthor();
        ItemStats stats = item.getStats();
        ItemFlag flag = item.getRelation();
        // The author cell needs an earlier content cell, so a gallery with no images and no text
        // gets only the color block even when author and stats exist.
        if (user != null && stats != null && !cells.isEmpty()) {
            ImageCell cell = new ImageCell(spanCount, id, item.getType());
            // Comment, share and like counts are stored in the cell's height, position and width
            // fields, the flag in loaded and the user id in sort time.
            cell.setCaption(user.getScreenName());
            cell.setImage(user.getAvatar());
            cell.setHeight(stats.getCommentCount());
            cell.setPosition(stats.getShareCount());
            cell.setWidth(stats.getLikeCount());
            cell.setLoaded(flag.isFlagged());
            cell.setSortTime(user.getUserId());
            ShareInfo share = item.getShare();
            if (share != null) {
                cell.setUrls(share.getShareUrl(), share.getTitle(), share.getContent());
            }
            cells.add(cell);
        }

        // Added unconditionally, so the list this method returns is never empty.
        ColorBlockCell bottom = new ColorBlockCell(spanCount, id, item.getType());
        cells.add(bottom);

        return cells;
    }

    /**
     * Follows the same layout as expandGallery but starts with a VideoCell. Everything depends on
     * isVisible after the video fields are set: if it is false the method returns an empty list,
     * with no text, author or color-block cells.
     */
    private List<BaseCell> expandVideo(VideoItem article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeRedirect, false, 612, new Class[]{VideoItem.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{article}, this, changeRedirect, false, 612, new Class[]{VideoItem.class}, List.class);
        }
        List<BaseCell> cells = new ArrayList<>();
        long id = article.getId();

        VideoCell videoCell = new VideoCell(spanCount, id, article.getType());
        videoCell.setVideoId(article.getVideoId());
        videoCell.setCoverImage(article.getCoverImage());
        videoCell.setHeight(article.getHeight());
        videoCell.setWidth(article.getWidth());

        if (videoCell.isVisible()) {
            cells.add(videoCell);
            String titleText = article.getTitle();
            String summaryText = article.getText();
            if (!TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(summaryText)) {
                TextCell c = new TextCell(spanCount, id, article.getType());
                c.setText(titleText);
                c.setSummary(summaryText);
                cells.add(c);
            }

            User user = article.getAuthor();
            ItemStats stats = article.getStats();
            ItemFlag flag = article.getRelation();
            // Unlike expandGallery, there is no earlier-cell check here, because the video cell is
            // already in the list.
            if (user != null && stats != null) {
                ImageCell cell = new ImageCell(spanCount, id, article.getType());
                cell.setCaption(user.getScreenName());
                cell.setImage(user.getAvatar());
                cell.setHeight(stats.getCommentCount());
                cell.setPosition(stats.getShareCount());
                cell.setWidth(stats.getLikeCount());
                cell.setLoaded(flag.isFlagged());
                cell.setSortTime(user.getUserId());
                ShareInfo share = article.getShare();
                if (share != null) {
                    cell.setUrls(share.getShareUrl(), share.getTitle(), share.getContent());
                }
                cells.add(cell);
            }

            ColorBlockCell bottom = new ColorBlockCell(spanCount, id, article.getType());
            cells.add(bottom);
        }

        return cells;
    }
}
