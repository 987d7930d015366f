/*
 * Shows a full-screen pager of media items inside the chooser, where the user can mark or unmark
 * the current item and then confirm or cancel. onCreateView finds the views and wires the listener
 * classes, which call back into this fragment's package-private methods. onActivityCreated then
 * reads the arguments, fills the adapter with either the selected items or all media, and jumps to
 * the entry page. Selection lives in the shared MediaManager singleton, whose change listener is
 * attached only between onStart and onStop.
 */
package com.ss.android.girls.module.chooser;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.girls.uikit.view.MultiTouchViewPager;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.media_manager.MediaManager;

import java.util.List;

public class ChooserPreviewFragment extends com.bytedance.ies.uikit.base.BaseFragment {

    private MultiTouchViewPager viewPager;
    PreviewPagerAdapter adapter;
    private View titleBar;
    private View backView;
    private View selectedStatus;
    private View opBar;
    private View selectFinish;
    TextView selectNum;

    private int entryIndex;
    private boolean viewSelectedOnly;
    private int maxSelectCount;
    private List<MediaItem> mediaList;
    private MediaManager mediaManager = MediaManager.getInstance();
    private boolean enterFromOutside;
    private int cacheType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not applied here; the
        // fragment framework attaches the returned view.
        View contentView = inflater.inflate(R.layout.media_chooser_preview_fragment, null);
        viewPager = (MultiTouchViewPager) contentView.findViewById(R.id.viewpager);
        titleBar = contentView.findViewById(R.id.title_bar);
        backView = contentView.findViewById(R.id.back_view);
        selectedStatus = contentView.findViewById(R.id.selected_status);
        opBar = contentView.findViewById(R.id.op_bar);
        selectFinish = contentView.findViewById(R.id.select_finish);
        selectNum = (TextView) contentView.findViewById(R.id.select_num);
        // Swiping to another page refreshes the selected mark and count for that page's item.
        viewPager.setOnPageChangeListener(this.pageListener);
        // One listener serves back, select and finish, and tells them apart by view id.
        backView.setOnClickListener(clickListener);
        selectedStatus.setOnClickListener(clickListener);
        selectFinish.setOnClickListener(clickListener);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments bundle the activity finishes as canceled before any adapter is built.
        if (!loadArguments()) {
            cancelAndFinish();
        } else {
            adapter = new PreviewPagerAdapter(getContext());
            adapter.addItems(mediaList);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // An entry index past the end, e.g. 5 with 3 items, leaves the pager on page 0 and
            // skips the initial mark and count update.
            if (entryIndex < mediaList.size()) {
                viewPager.setCurrentItem(entryIndex);
                updateSelectionState(mediaList.get(entryIndex));
            }
        }
    }

    /**
     * Returns false only when there is no arguments bundle. Missing keys default to 0 or false, so
     * with no limit key maxSelectCount is 0 and toggleSelection rejects every new selection.
     */
    private boolean loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            entryIndex = arguments.getInt("entry_index");
            viewSelectedOnly = arguments.getBoolean("view_selected_only");
            maxSelectCount = arguments.getInt("media_max_select_count");
            cacheType = arguments.getInt("media_cache_type");
            // Selected-only mode pages through just the chosen items instead of all media.
            mediaList = viewSelectedOnly ? mediaManager.getSelectedItems() : mediaManager.getAllMedia();
            enterFromOutside = arguments.getBoolean("bundle_enter_preview_from_outside", false);
            // Drop a leading placeholder entry (id -1) from the list.
            if (mediaList != null && mediaList.size() > 0 && mediaList.get(0).getId() == -1L) {
                mediaList.remove(0);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so count updates from MediaManager arrive only while the
        // fragment is visible.
        mediaManager.addMediaChangeListener(this.mediaChangeListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaManager.removeMediaChangeListener(this.mediaChangeListener);
    }

    private View.OnClickListener clickListener = new PreviewClickListener(this);

    private GestureDetector.SimpleOnGestureListener gestureListener = new PreviewGestureListener(this);

    private ViewPager.OnPageChangeListener pageListener = new PreviewPageListener(this);

    private MediaManager.MediaChangeListener mediaChangeListener = new MediaChangeListener(this);

    /**
     * Does nothing once detached. When preview was opened from outside the chooser, the global
     * callback also receives the current selection.
     */
    final void finishWithResult() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            if (enterFromOutside && ChooserService.INSTANCE.getChooserCallback() != null) {
                ChooserService.INSTANCE.getChooserCallback().onSelected(mediaManager.getSelectedItems());
            }
        }
    }

    /**
     * Acts on the item at the pager's current page. A selected item is removed; otherwise it is
     * added only below the limit, e.g. with max 9 and 9 chosen the tap shows the limit message,
     * and with max 1 the single-choice message. Either way the state is then redrawn.
     */
    final void toggleSelection() {
        MediaItem item = adapter.getItem(viewPager.getCurrentItem());
        if (mediaManager.getSelectedItems().contains(item)) {
            mediaManager.unselectMedia(item);
        } else {
            if (mediaManager.getSelectedCount() >= maxSelectCount) {
                String msg;
                if (maxSelectCount > 1) {
                    msg = getActivity().getString(R.string.media_choose_select_limit_error, maxSelectCount);
                } else {
                    msg = getActivity().getString(R.string.media_choose_only_single);
                }
                com.bytedance.common.utility.k.a(getActivity(), msg);
            } else {
                mediaManager.selectMedia(item);
            }

        }
        updateSelectionState(item);
    }

    /**
     * The count covers all selected media; the mark reflects only the given item.
     */
    final void updateSelectionState(MediaItem item) {
        selectNum.setText(selectedCountText());
        selectedStatus.setSelected(mediaManager.getSelectedItems().contains(item));
    }

    /**
     * Concatenation turns the count into text, e.g. 3 becomes "3".
     */
    final String selectedCountText() {
        return "" + mediaManager.getSelectedCount();
    }

    /**
     * Used for the back button and for missing arguments; does nothing when detached.
     */
    final void cancelAndFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }


    /**
     * The title bar's visibility decides for both bars, so they show and hide together.
     */
    final void toggleOpBar() {
        boolean opBarVisible = titleBar.getVisibility() == View.VISIBLE;
        titleBar.setVisibility(opBarVisible ? View.GONE : View.VISIBLE);
        opBar.setVisibility(opBarVisible ? View.GONE : View.VISIBLE);
    }
}
