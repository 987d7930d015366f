/*
 * Backs a grid of media thumbnails for the chooser. It keeps every item in allItems, groups them
 * by parent directory into folderMap and folderPairs (with an all-media entry at index 0 when
 * there are enough items), and copies the group picked by folderIndex into displayedItems, which
 * getCount, getMedia and getView read. The selection itself lives in MediaManager: toggleSelection
 * writes through it and enforces maxSelect, while selectedItems is a local copy kept in step by
 * SelectionSyncListener. Updates from MediaManager reach the adapter only between
 * registerListeners and unregisterListeners.
 */
package com.ss.android.girls.module.chooser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.k;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.media_manager.MediaManager;
import com.ss.android.girls.uikit.image.GiantImageProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Media chooser adapter
 */
public class MediaChooserAdapter extends BaseAdapter {
    /**
     * This field is shared by every instance. Each guarded method passes it to
     * PatchProxy.isSupport, and when that returns true, PatchProxy.accessDispatch handles the call
     * and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final Context context;
    /**
     * Only compared with 1, in getView, where 1 makes the numbered selection badge visible on real
     * items.
     */
    private final int mode;

    /**
     * The part of allItems shown for the current folderIndex. It is rebuilt by setFolderIndex,
     * updateItems and FolderSelectListener, and handed to MediaManager.setDisplayedItems after
     * each rebuild.
     */
    final List<MediaItem> displayedItems = new ArrayList<>();
    /**
     * Local copy of MediaManager's selection, used for contains checks in getView and
     * toggleSelection. The badge number comes from MediaManager's ordered list, not from this set.
     */
    final Set<MediaItem> selectedItems = new HashSet<>(9);
    final List<MediaItem> allItems = new ArrayList<>();
    /**
     * Ordered folder list given to selectionListener. When the all-media entry exists, it sits at
     * index 0 with the key "/"; any other index n is resolved by looking up
     * folderPairs.get(n).second in folderMap.
     */
    final List<Pair<MediaDirectory,String>> folderPairs = new ArrayList<>();
    final Map<String, MediaDirectory> folderMap = new HashMap<>();
    /**
     * Both stay 0 until setDurationRange accepts a range, so by default only videos with getDuration()
     * of 0 are drawn without the shadow.
     */
    private int minDuration;
    private int maxDuration;

    /**
     * Upper bound on the selection, checked against MediaManager's count in toggleSelection. It
     * also chooses between the plural and single-choice warning texts.
     */
    private final int maxSelect;
    private double aspectRatio;
    private int spanCount;
    /**
     * Pixel width of one cell, computed once in the constructor. The thumbnail height is itemSize
     * times aspectRatio, so an aspectRatio of 1.0 gives square cells.
     */
    private int itemSize = 0;

    private SelectLimitListener limitListener;
    /**
     * The last limit state reported to limitListener, so onLimitChanged fires only when the state
     * actually changes.
     */
    private boolean limitReached = false;

    /**
     * Position in folderPairs, where 0 means all items. It is package-visible because
     * FolderSelectListener reads it.
     */
    int folderIndex;

    MediaChooserActivity.DirectoriesListener selectionListener;
    private int textSize = -1;
    private int textColor = -1;
    private int shadowColor = -1;

    final MediaManager mediaManager = MediaManager.getInstance();

    /**
     * Both listeners hold a reference to this adapter and receive updates only after
     * registerListeners has added them to MediaManager.
     */
    private MediaManager.MediaChangeListener mediaChangeListener = new SelectionSyncListener(this);
    private MediaManager.MediaFolderListener folderChangeListener = new FolderSelectListener(this);

    @Override
    public Object getItem(int i) {
        return getMedia(i);
    }

    public MediaChooserAdapter(Context context, int mode, int maxSelect, int spanCount, double aspectRatio, int columnSpacing, int stripSize, int folderIndex) {
        this.context = context;
        this.mode = mode;
        this.maxSelect = maxSelect;
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;
        this.folderIndex = folderIndex;

        int defaultSpacing = (int)context.getResources().getDimensionPixelOffset(R.dimen.media_chooser_grid_column_spacing);
        // A columnSpacing of -1 selects the dimension resource; any other value is passed through
        // k.a before use.
        final int spacing = columnSpacing == -1 ? defaultSpacing : (int)k.a(context,(float)columnSpacing);


        // The width from k.a(context), minus one spacing per gap between columns and stripSize on
        // each side, is split evenly. For example, 1080 with spacing 6, 4 columns and stripSize 12
        // gives (1080 - 18 - 24) / 4 = 259.
        itemSize = (k.a(context) - spacing * (this.spanCount -1) - stripSize * 2) / this.spanCount;
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
    }

    public void setShadowColor(int color){
        this.shadowColor = color;
    }

    /**
     * Index 0 shows every item. An index outside 1 to folderPairs.size() - 1, or one whose
     * directory is missing, leaves the grid empty. The result is also pushed to MediaManager so
     * its displayed list matches the grid.
     */
    public void setFolderIndex(int folder) {
        if (PatchProxy.isSupport(new Object[]{folder}, this, quickRedirect, false, 1296, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{folder}, this, quickRedirect, false, 1296, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        folderIndex = folder;

        displayedItems.clear();
        if (folderIndex == 0) {
            displayedItems.addAll(allItems);
        } else if (folderIndex > 0 && folderIndex < folderPairs.size()) {
            String folderName = folderPairs.get(folderIndex).second;
            MediaDirectory directory = folderMap.get(folderName);
            if (directory != null) {
                displayedItems.addAll(directory.getItems());
            }
        }
        notifyDataSetChanged();
        MediaManager.getInstance().setDisplayedItems(displayedItems);
    }

    public void setDurationRange(int min,int max){
        // Ranges that are negative or empty are ignored and the previous bounds stay. For example,
        // (3000, 3000) and (-1, 5000) change nothing, while (3000, 60000) is stored.
        if(min>=0&&max>=0&&min<max){
            this.minDuration = min;
            this.maxDuration = max;
        }
    }

    public void setLimitListener(SelectLimitListener limitListener) {
        this.limitListener = limitListener;
    }

    /**
     * Replaces the full item list and the selection, then regroups folders and refills the current
     * folder's items. If folderIndex is at or past folderPairs.size(), folderName stays null and
     * the grid is empty.
     */
    public void updateItems(Collection<? extends MediaItem> items, Collection<? extends MediaItem> selected) {
        if (PatchProxy.isSupport(new Object[]{items, selected}, this, quickRedirect, false, 1297, new Class[]{Collection.class, Collection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, selected}, this, quickRedirect, false, 1297, new Class[]{Collection.class, Collection.class}, Void.TYPE);
            return;
        }
        allItems.clear();
        allItems.addAll(items);
        // Must run before displayedItems is filled, since it rebuilds the folderPairs and
        // folderMap read just below.
        buildFolders(allItems);

        displayedItems.clear();
        if (folderIndex == 0) {
            displayedItems.addAll(allItems);
        } else {
            String folderName = null;
            if (folderIndex < folderPairs.size()) {
                folderName = folderPairs.get(folderIndex).second;
            }
            MediaDirectory directory = folderMap.get(folderName);
            if (directory != null) {
                displayedItems.addAll(directory.getItems());
            }
        }

        selectedItems.clear();
        selectedItems.addAll(selected);
        notifyDataSetChanged();
        MediaManager.getInstance().setDisplayedItems(displayedItems);

        // Runs after the redraw so the listener sees the newly built folderPairs.
        if (selectionListener != null) {
            selectionListener.onDirectoriesLoaded(folderPairs);
        }
    }

    public void setSelectionListener(MediaChooserActivity.DirectoriesListener listener) {
        selectionListener = listener;
    }

    /**
     * An item with id -1 is the take-photo placeholder: it is skipped, but its media type is
     * remembered so a new placeholder of that type can be put at the front of each folder
     * afterwards. Other items are grouped by the parent directory of their path. An item with an
     * empty path or a file that no longer exists appears in no folder, though it stays in
     * allItems.
     */
    void buildFolders(List<MediaItem> items) {

        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, 1299, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, 1299, new Class[]{List.class}, Void.TYPE);
            return;
        }

        // A null list returns before clearing, so the previous folders remain.
        if (items == null) return;

        folderMap.clear();
        folderPairs.clear();

        boolean hasTakePhoto = false;
        int placeholder = 0;
        int idx = -1;

        for (MediaItem item : items) {
            idx++;
            if (item.getId() == -1) {
                placeholder = item.getMediaType();
                hasTakePhoto = true;
                continue;
            }

            String path = item.getPath();
            String parentName = null;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    parentName = file.getParent();
                }
            }

            if (TextUtils.isEmpty(parentName)) {
                continue;
            }

            MediaDirectory directory = folderMap.get(parentName);
            if (directory == null) {
                directory = new MediaDirectory(parentName);
                // Records whether a placeholder had been seen before this directory's first item
                // arrived.
                directory.setExcludeFirst(hasTakePhoto);
                folderMap.put(parentName, directory);
                folderPairs.add(new Pair<>(directory, parentName));
            }
            // Maps the item's id to its position in the list passed in. Placeholders and ungrouped
            // items get no entry.
            itemIndexMap.put(item.getId(), idx);
            directory.addItem(item);
        }

        // When a placeholder was seen, one leading item is skipped, so the all-media entry is
        // built from allItems.get(1). With a placeholder and a single real item, the size of 2 is
        // greater than 1, so the entry is still created.
        int startIdx = hasTakePhoto ? 1 : 0;
        if (allItems != null && allItems.size() > startIdx) {
            MediaDirectory allDirectory = new MediaDirectory(true, allItems.get(startIdx));
            // Passes the full size of the list given, including any placeholder.
            allDirectory.setSelectedCount(items.size());
            allDirectory.setExcludeFirst(hasTakePhoto);
            folderPairs.add(0, new Pair<>(allDirectory, "/"));
        }

        // Runs after the loop, so the placeholder lands at position 0 of every folder no matter
        // where it appeared in the list.
        if (hasTakePhoto) {
            for (String key : folderMap.keySet()) {
                MediaDirectory directory = folderMap.get(key);
                directory.insertItem(0, MediaItem.createPlaceholder(placeholder));
            }
        }
    }

    /**
     * Pair this with unregisterListeners. Until removal, MediaManager keeps both listeners, and
     * through them this adapter.
     */
    public void registerListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1300, new Class[0], Void.TYPE);
            return;
        }
        mediaManager.addMediaChangeListener(mediaChangeListener);
        mediaManager.addMediaFolderListener(folderChangeListener);
    }

    public void unregisterListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1301, new Class[0], Void.TYPE);
            return;
        }
        mediaManager.removeMediaChangeListener(mediaChangeListener);
        mediaManager.removeMediaFolderListener(folderChangeListener);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1302, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1302, new Class[0], Integer.TYPE)).intValue();
        }
        return displayedItems.size();
    }
    public MediaItem getMedia(int i){
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 1303, new Class[]{Integer.TYPE}, MediaItem.class)) {
            return (MediaItem) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 1303, new Class[]{Integer.TYPE}, MediaItem.class);
        }
        return displayedItems.get(i);
    }

    /**
     * Ids are positions, so they change whenever the folder or the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, quickRedirect, false, 1304, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, quickRedirect, false, 1304, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ItemViewHolder viewHolder;
        // A new cell is inflated only when no recycled view is given, and its view lookups are
        // cached in the tag. Recycled views reuse that holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.media_chooser_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.thumbnail = (SimpleDraweeView) view.findViewById(R.id.media_view);
            viewHolder.typeIndicator = (ImageView) view.findViewById(R.id.media_type_indicator);
            viewHolder.selectedIndicator = (TextView) view.findViewById(R.id.media_selected_indicator);
            viewHolder.clickArea = view.findViewById(R.id.fl_select);
            viewHolder.durationText = (TextView) view.findViewById(R.id.video_duration);
            viewHolder.shadowView = view.findViewById(R.id.shadow_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }

        ViewGroup.LayoutParams thumbLayoutParam = viewHolder.thumbnail.getLayoutParams();
        // Sizes the thumbnail on every bind, because the cell may be recycled from another adapter
        // state.
        if (thumbLayoutParam != null) {
            thumbLayoutParam.width = itemSize;
            thumbLayoutParam.height = (int)(itemSize * aspectRatio);
        }

        // The badge visibility follows mode here, and the placeholder branch hides it again.
        viewHolder.selectedIndicator.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        MediaItem mediaItem = displayedItems.get(i);
        if (mediaItem.getId() == -1) {
            int p = (int)k.a(context, 20f);
            viewHolder.thumbnail.setPadding(p, p, p, p);
            String uriString = "res://" + context.getPackageName() + "/" + R.drawable.media_chooser_ic_take_picture;
            viewHolder.thumbnail.setImageURI(uriString);
            viewHolder.thumbnail.setBackground(context.getDrawable(R.drawable.bg_camera_mask));
            viewHolder.typeIndicator.setVisibility(View.INVISIBLE);
            viewHolder.durationText.setVisibility(View.INVISIBLE);
            viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
            viewHolder.clickArea.setOnClickListener(null);
            viewHolder.clickArea.setClickable(false);
            viewHolder.shadowView.setVisibility(View.INVISIBLE);
        } else {
            // Undoes the placeholder's padding and backgrounds, since a recycled view may have
            // shown the camera tile before.
            viewHolder.thumbnail.setPadding(0, 0, 0, 0);
            viewHolder.thumbnail.getHierarchy().setBackgroundImage((Drawable) null);
            viewHolder.thumbnail.setBackground(null);
            viewHolder.durationText.setVisibility(View.INVISIBLE);
            if (selectedItems.contains(mediaItem)) {
                viewHolder.selectedIndicator.setSelected(true);
                // The badge is 1-based. An item third in MediaManager's list gets indexOf 2 and
                // the badge reads 3.
                int selectedIndex = MediaManager.getInstance().getSelectedItems().indexOf(mediaItem) + 1;
                viewHolder.selectedIndicator.setText(String.valueOf(selectedIndex));
            } else {
                viewHolder.selectedIndicator.setSelected(false);
                viewHolder.selectedIndicator.setText("");
            }

            int mediaType = mediaItem.getMediaType();
            TextView targetView = viewHolder.selectedIndicator;
            // A new listener is set on each bind so a recycled cell never toggles the item it
            // showed before.
            viewHolder.clickArea.setOnClickListener(new ItemClickListener(this, mediaItem));
            // Only type 2 shows the type icon, whose drawable level is set to the media type.
            if (mediaType == 2) {
                viewHolder.typeIndicator.setVisibility(View.VISIBLE);
                ((ImageView)viewHolder.typeIndicator).getDrawable().setLevel(mediaItem.getMediaType());
            } else {
                viewHolder.typeIndicator.setVisibility(View.INVISIBLE);
            }
            // Type 1 shows getDuration(), in milliseconds. The shadow marks values
            // outside minDuration..maxDuration.
            if(1 == mediaType){
                viewHolder.durationText.setVisibility(View.VISIBLE);
                if(textSize!=-1)
                    viewHolder.durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
                if(textColor!=-1)
                    viewHolder.durationText.setTextColor(textColor);
                // The shadow layer is set only when a color was given, and it is never cleared on
                // a later bind.
                if(shadowColor!=-1){
                    viewHolder.durationText.setShadowLayer( 1, 0, 1, shadowColor);
                }

                // Both bounds are inclusive. With a range of 3000 to 60000, a duration of 2000
                // shows the shadow, while 3000 and 60000 do not.
                if(mediaItem.getDuration()>=minDuration&&mediaItem.getDuration()<=maxDuration){
                    viewHolder.shadowView.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.shadowView.setVisibility(View.VISIBLE);
                }
                // A duration of 65000 becomes 65 seconds, which is shown as 01:05.
                viewHolder.durationText.setText(formatDuration(Math.round(mediaItem.getDuration() / 1000)));
            }else{
                viewHolder.durationText.setVisibility(View.INVISIBLE);
                viewHolder.shadowView.setVisibility(View.INVISIBLE);
            }

            StringBuilder sb = new StringBuilder();
            sb.append("file://").append(mediaItem.getPath());
            Uri uri = Uri.parse(sb.toString());
            ImageRequest request;
            // Type 1 is decoded at cell size only. Every other type also goes through
            // GiantImageProcessor, given the screen width for both dimensions and the file path.
            if (mediaType == 1) {
                request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                        .build();
            } else {
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                        .setPostprocessor(
                                new GiantImageProcessor(screenWidth, screenWidth, mediaItem.getPath()));

                request = builder.build();
            }

            // Passing the old controller lets Fresco reuse it when the cell is recycled instead of
            // building one from scratch.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(viewHolder.thumbnail.getController())
                    .setImageRequest(request).build();
            viewHolder.thumbnail.setController(controller);
        }

        return view;
    }

    /**
     * Deselecting always clears the limit state. Selecting when MediaManager's count is maxSelect
     * - 1 fills the last slot and reports the limit. For example, with maxSelect 9, a count of 8
     * selects the item and calls onLimitChanged(true), while a count of 9 only shows the warning.
     */
    void toggleSelection(MediaItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 1305, new Class[]{MediaItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 1305, new Class[]{MediaItem.class}, Void.TYPE);
            return;
        }
        boolean isReach = limitReached;
        if (selectedItems.contains(item)) {
            mediaManager.unselectMedia(item);
            isReach = false;
        } else {
            // Computed before the full check, but that check returns first, so a refused selection
            // never reaches the listener.
            if (mediaManager.getSelectedCount() >= (maxSelect - 1)) {
                isReach = true;
            }
            if (mediaManager.getSelectedCount() >= maxSelect) {
                // A maxSelect above 1 uses the message that includes the number; otherwise the
                // single-choice message is shown.
                String warning = maxSelect > 1 ? context.getString(R.string.media_choose_select_limit_error, maxSelect) : context.getString(R.string.media_choose_only_single);
                k.a(context, warning);
                return;
            }
            mediaManager.selectMedia(item);
        }
        notifyDataSetChanged();

        // Skipped when the state is unchanged, so repeated selections below the limit report
        // nothing.
        if (isReach != limitReached) {
            limitReached = isReach;
            if (limitListener != null) {
                limitListener.onLimitChanged(limitReached);
            }
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, dropping the hours when there are
     * none. For example, 125 gives "02:05" and 3725 gives sec 5, minute 62, hour 1, then minute 2,
     * which gives "01:02:05".
     */
    private String formatDuration(int duration){
        if (PatchProxy.isSupport(new Object[]{duration}, this, quickRedirect, false, 1306, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{duration}, this, quickRedirect, false, 1306, new Class[]{Integer.TYPE}, String.class);
        }
        int sec = duration % 60;
        int minute = duration / 60;
        int hour = minute/60;
        minute%=60;

        if(hour==0){
            return String.format(Locale.CHINA,"%02d:%02d",minute,sec);
        }

        return String.format(Locale.CHINA,"%02d:%02d:%02d", hour, minute, sec);
    }

    /**
     * Called with true when a selection fills the last slot, and with false when a deselection
     * frees one.
     */
    interface SelectLimitListener {
        void onLimitChanged(boolean limitReached);
    }

    /**
     * View lookups for one cell, stored in the cell's tag so recycled views skip findViewById.
     */
    private static class ItemViewHolder {
        SimpleDraweeView thumbnail;
        ImageView typeIndicator;
        TextView selectedIndicator;
        View clickArea;
        TextView durationText;
        View shadowView;
    }
    private HashMap<Long, Integer> itemIndexMap = new HashMap<Long, Integer>();
}
