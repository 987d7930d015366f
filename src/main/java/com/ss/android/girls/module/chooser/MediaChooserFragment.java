/*
 * A Fragment that shows the device's local media in a grid, taken from the shared MediaManager for
 * a category derived from the chooser type. It lets the user pick items, preview them or capture a
 * new photo, then hands the selection to ChooserService's callback and finishes the host activity.
 * onCreate reads layout options from the arguments, and onCreateView reads the chooser options and
 * binds the views. onActivityCreated builds the adapters, which onStart, onStop and onResume rely
 * on. onResume rebuilds the grid list from MediaManager. A finished capture is scanned through
 * MediaHelper, which posts back to handleMsg; that inserts and selects the new item before
 * finishing.
 */
package com.ss.android.girls.module.chooser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.k;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.girls.media_manager.MediaHelper;
import com.ss.android.girls.media_manager.MediaItem;
import com.ss.android.girls.media_manager.MediaManager;
import com.ss.android.girls.mi.chooser.ChooserListener;
import com.ss.android.girls.uikit.view.ToastUtils;
import com.ss.android.girls.utils.CameraUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Implementing WeakHandler.IHandler lets scan results posted to weakHandler come back to handleMsg
 * on this fragment.
 */
public class MediaChooserFragment extends com.bytedance.ies.uikit.base.BaseFragment implements WeakHandler.IHandler {

    /**
     * Bundle keys for layout options: newInstance writes them and onCreate reads them back, so the
     * two must stay in step.
     */
    private static final String ARG_NUM_COLUMNS = "ARG_NUM_COLUMNS";
    private static final String ARG_HORIZONTAL_SPACING = "ARG_HORIZONTAL_SPACING";
    private static final String ARG_VERTICAL_SPACING = "ARG_VERTICAL_SPACING";
    private static final String ARG_GRID_PADDING = "ARG_GRID_PADDING";
    private static final String ARG_TEXT_COLOR = "ARG_TEXT_COLOR";
    private static final String ARG_SHADOW_COLOR = "ARG_SHADOW_COLOR";
    private static final String ARG_ITEM_HEIGHT_WIDTH_RATIO = "ARG_ITEM_HEIGHT_WIDTH_RATIO";
    private static final String ARG_TEXT_SIZE = "ARG_TEXT_SIZE";
    /**
     * Request codes passed to the camera and preview launches; onActivityResult branches on them,
     * and it scans a file for the capture and finish codes alike.
     */
    private final int requestPhotoCapture = 1001;
    private final int requestPreviewImage = 1002;
    private final int requestVideoCapture = 1003;
    private final int requestFinish = 1004;
    /**
     * Message what passed to MediaHelper.scanMedia; handleMsg ignores every other value.
     */
    private final int mediaSavedWhat = 100;
    private boolean chooseOnly;
    GridView mediaGrid;
    View loadingProgress;
    /**
     * Read from "media_choose_select_type": 1 means single-select mode, which shows the op bar; 0
     * makes handleMsg replace any earlier selection.
     */
    int selectType;
    MediaChooserAdapter adapter;
    /**
     * Category key for MediaManager lists, derived from chooserType in onCreateView.
     */
    int mediaType;
    /**
     * Selection lives in this shared singleton rather than in the fragment, so chooseMedia,
     * handleMsg and the preview screen all see the same selected items.
     */
    MediaManager mediaManager = MediaManager.getInstance();
    private double itemHeightWidthRatio;
    private View previewView;
    private MediaChooserActivity.DirectoriesListener listener;
    private GridView previewGrid;
    private View opBar;
    private View previewGridWrapper;
    private MediaPreviewAdapter previewAdapter;
    private List<MediaItem> previewItems;
    private int previewGridWidth;
    private int previewGridPadding;
    private int previewGridSpacing;
    private int previewGridMargin;
    private int previewItemSize;
    private boolean pendingCapture;
    /**
     * Name of the file the camera writes into the picture directory; onActivityResult rebuilds the
     * full path from it, so it must not change between launch and result.
     */
    private String mediaFileName;
    private String photoFileName;
    /**
     * 0 unless the arguments say otherwise; 4 and 5 add a photo capture tile and need the camera
     * permission, while 8 adds a video tile and starts takeMedia at once.
     */
    private volatile int chooserType = 0;
    private boolean showCameraTile;
    private WeakHandler weakHandler = new WeakHandler(this);
    /**
     * Paths to preselect, applied once by refreshMediaList and then cleared.
     */
    private String[] selectList;
    /**
     * Only a fallback: when arguments exist, onCreateView overwrites it and defaults to 1, not 9.
     */
    int maxSelectCount = 9;
    private AdapterView.OnItemClickListener itemClickListener = new MediaItemClickListener(this);
    private MediaChooserAdapter.SelectLimitListener gridAdapterListener = new ChooserLimitListener(this);
    private int numColumns = 3;
    private int horizontalSpacing = 5;
    private int verticalSpacing = 5;
    /**
     * -1 is a sentinel for no padding; onCreateView replaces it with 0 or a value computed from
     * the given number.
     */
    private int gridPadding = -1;
    /**
     * -1 is passed to the adapter unchanged, as is shadowColor.
     */
    private int textColor = -1;
    private int shadowColor = -1;
    private int textSize = 12;
    /**
     * Opens the preview of the selected items.
     */
    private View.OnClickListener previewClickListener = new SelectedPreviewClickListener(this);
    /**
     * Taps on the preview strip beneath the grid.
     */
    private AdapterView.OnItemClickListener previewItemClickListener = new PreviewItemClickListener(this);
    /**
     * Registered in onStart and removed in onStop, together with mediaObserver, so media changes
     * reach the fragment only while it is started.
     */
    private MediaManager.MediaChangeListener mediaListener = new ReloadCallback(this);
    private MediaManager.LoadCallback mediaObserver = new MediaLoadCallback(this);

    /**
     * Does nothing until onActivityCreated has created the adapter.
     */
    public void setPreviewPosition(int position) {
        if (adapter != null) {
            adapter.setFolderIndex(position);
        }
    }

    public void setListener(MediaChooserActivity.DirectoriesListener listener) {
        this.listener = listener;
    }

    public MediaChooserFragment() {
    }

    /**
     * The caller's bundle is reused rather than copied, so these keys are written into extraBundle
     * itself. The chooser keys read in onCreateView, such as "media_chooser_type", must already be
     * in it.
     */
    public static MediaChooserFragment newInstance(Bundle extraBundle,
                                                   int numColumns, int horizontalSpacing,
                                                   int verticalSpacing, int gridPadding, int textColor,
                                                   int shadowColor, double itemHeightWidthRatio, int textSize) {

        final MediaChooserFragment fragment = new MediaChooserFragment();

        Bundle args;
        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        args = extraBundle;

        args.putInt(ARG_NUM_COLUMNS, numColumns);
        args.putInt(ARG_HORIZONTAL_SPACING, horizontalSpacing);
        args.putInt(ARG_VERTICAL_SPACING, verticalSpacing);
        args.putInt(ARG_GRID_PADDING, gridPadding);
        args.putInt(ARG_TEXT_COLOR, textColor);
        args.putInt(ARG_SHADOW_COLOR, shadowColor);
        args.putDouble(ARG_ITEM_HEIGHT_WIDTH_RATIO, itemHeightWidthRatio);
        args.putInt(ARG_TEXT_SIZE, textSize);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Types 4 and 5 need the camera permission first; when it is missing, the request result
     * arrives in onRequestPermissionsResult, which launches the camera. Type 8 only resets the
     * file names and the pending flag here.
     */
    final void takeMedia() {
        if (getActivity() == null) {
            return;
        }

        if (4 == chooserType || 5 == chooserType) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 0);
            } else {
                launchCamera();
            }
        } else if (8 == chooserType) {
            mediaFileName = System.currentTimeMillis() + ".mp4";
            photoFileName = System.currentTimeMillis() + ".jpg";
            pendingCapture = false;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; any single-permission result for CAMERA is handled.
        if (permissions.length == 1 && Manifest.permission.CAMERA.equals(permissions[0])) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                // The toast appears only when the system reports that no rationale should be
                // shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    ToastUtils.showToast(getActivity(), "请允许相机权限");
                }
            }
        }
    }

    /**
     * The file name comes from the current time, for example 1700000000000.jpg, and the camera
     * writes into ChooserService's picture path. Nothing is launched when that path is empty.
     */
    private void launchCamera() {
        mediaFileName = System.currentTimeMillis() + ".jpg";;
        String tempDir ="";
        tempDir = ChooserService.INSTANCE.getPicturePath();
        if (!TextUtils.isEmpty(tempDir)) {
            String photoPath = CameraUtils.openCamera(getActivity(), this, requestPhotoCapture,
                    tempDir, mediaFileName);
            // a non-empty result is a message to show to the user
            if (!TextUtils.isEmpty(photoPath)) {
                k.a(getContext(), photoPath);
            }
        }
    }

    /**
     * refreshMediaList puts a capture tile at index 0 for chooser types 4, 5 and 8, so for those
     * types, one is subtracted to turn a grid position into an index into the
     * media list alone.
     */
    void openPreview(int position) {
        boolean isPhotoPreview = 4 == chooserType || 5 == chooserType || 8 == chooserType;
        LocalImagePreviewActivity.startForResult(getActivity(), this, requestPreviewImage, mediaType, false,
                isPhotoPreview ? position - 1 : position, maxSelectCount);
    }

    /**
     * Single-pick path: a validated item replaces the whole shared selection, is delivered to the
     * callback and closes the activity. If the fragment is detached, the selection changes but
     * nothing is delivered.
     */
    void chooseMedia(MediaItem mediaItem) {
        if (validateSelection(mediaItem)) {
            MediaManager.getInstance().clearSelection();
            MediaManager.getInstance().selectMedia(mediaItem);
            Activity activity = getActivity();
            if (activity != null) {
                ChooserListener chooserCallback = ChooserService.INSTANCE.getChooserCallback();
                if (chooserCallback != null) {
                    chooserCallback.onSelected(MediaManager.getInstance().getSelectedItems());
                }
                activity.finish();
            }
        }
    }

    /**
     * The callback vetoes an item by returning a non-empty label, which is shown as a toast. An
     * empty label, or having no callback, accepts the item.
     */
    private boolean validateSelection(MediaItem mediaItem) {
        ChooserListener chooserCallback = ChooserService.INSTANCE.getChooserCallback();
        if (chooserCallback != null) {
            String str = chooserCallback.formatLabel(mediaItem);
            if (!StringUtils.isEmpty(str)) {
                ToastUtils.showToast(getActivity(), str);
                return false;
            }
        }
        return true;
    }

    /**
     * This is skipped until the adapter exists, which happens in onActivityCreated. Only a host
     * activity that implements SelectCountListener hears about count changes.
     */
    final void notifySelectionChanged() {
        if (!isViewCreated() || adapter == null) {
            return;
        }
        mediaManager.getSelectedCount();
        if (getActivity() instanceof SelectCountListener) {
            ((SelectCountListener) getActivity())
                    .onSelectCountChanged(mediaManager.getSelectedCount());
        }
    }

    /**
     * Without arguments the field defaults stay, so itemHeightWidthRatio remains 0.0 instead of
     * the 1.0 used when arguments exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            numColumns = getArguments().getInt(ARG_NUM_COLUMNS, 3);
            horizontalSpacing = getArguments().getInt(ARG_HORIZONTAL_SPACING, 5);
            verticalSpacing = getArguments().getInt(ARG_VERTICAL_SPACING, 5);
            gridPadding = getArguments().getInt(ARG_GRID_PADDING, -1);
            textColor = getArguments().getInt(ARG_TEXT_COLOR, -1);
            shadowColor = getArguments().getInt(ARG_SHADOW_COLOR, -1);
            itemHeightWidthRatio = getArguments().getDouble(ARG_ITEM_HEIGHT_WIDTH_RATIO, 1.0);

            textSize = getArguments().getInt(ARG_TEXT_SIZE, 12);
            chooseOnly = getArguments().getBoolean("choose_only", false);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        final View view = inflater.inflate(R.layout.media_chooser_fragment, null);
        mediaGrid = (GridView) view.findViewById(R.id.grid);
        mediaGrid.setOnItemClickListener(itemClickListener);
        mediaGrid.setClipToPadding(false);

        // -1 keeps whatever the layout sets; the spacings below follow the same rule.
        if (numColumns != -1) {
            mediaGrid.setNumColumns(numColumns);
        }

        if (horizontalSpacing != -1) {
            mediaGrid.setHorizontalSpacing((int) k.a(getActivity(), (float) horizontalSpacing));
        }

        if (verticalSpacing != -1) {
            mediaGrid.setVerticalSpacing((int) k.a(getActivity(), (float) verticalSpacing));
        }

        if (gridPadding == -1) {
            gridPadding = 0;
        } else {
            gridPadding = (int) k.a(getActivity(), (float) gridPadding);
        }
        mediaGrid.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);

        // Chooser settings are read here rather than in onCreate, so they are set before
        // onActivityCreated builds the adapter from them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectType = bundle.getInt("media_choose_select_type");
            chooserType = bundle.getInt("media_chooser_type", 0);
            maxSelectCount = bundle.getInt("media_max_select_count", 1);
            selectList = bundle.getStringArray("media_select_list");
        }

        mediaType = MediaHelper.toCategory(chooserType);

        opBar = view.findViewById(R.id.op_bar);
        opBar.setVisibility(isSingleSelectMode() ? View.VISIBLE : View.GONE);

        loadingProgress = view.findViewById(R.id.loading_progress);

        previewView = view.findViewById(R.id.preview);
        previewView.setOnClickListener(previewClickListener);

        previewGrid = (GridView) view.findViewById(R.id.preview_grid);
        previewGrid.setOnItemClickListener(previewItemClickListener);

        previewGridWrapper = view.findViewById(R.id.preview_grid_wrapper);
        // The preview strip starts hidden along with its grid.
        previewGridWrapper.setVisibility(View.GONE);

        previewGrid.setVisibility(View.GONE);

        return view;
    }

    public boolean isSingleSelectMode() {
        return 1 == selectType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before notifySelectionChanged, which returns early while the adapter is null.
        initGridAndPreview();
        notifySelectionChanged();
        showCameraTile = MediaHelper.isTypeSevenOrEight(chooserType);
        if (chooserType == 8) {
            takeMedia();
        }
    }

    /**
     * Starts an asynchronous load and shows the progress view when the category has no cached
     * items. It then builds the grid adapter from the layout options and the preview adapter with
     * a computed cell size.
     */
    private void initGridAndPreview() {
        if (mediaManager == null) {
            if (getActivity() != null) {
                MediaManager.init(getActivity().getApplicationContext());
                mediaManager = MediaManager.getInstance();
            }
        }
        if (CollectionUtils.isEmpty(mediaManager.getMediaList(mediaType))) {
            loadingProgress.setVisibility(View.VISIBLE);
            mediaManager.loadMedia(mediaType, false);
        }

        adapter = new MediaChooserAdapter(this.getActivity(), selectType, maxSelectCount,
                numColumns, itemHeightWidthRatio, horizontalSpacing, gridPadding, 0);
        adapter.setLimitListener(gridAdapterListener);
        adapter.setSelectionListener(listener);
        adapter.setShadowColor(shadowColor);
        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);

        MediaHelper.getInstance();
        // Passes ChooserService's minimum and maximum video duration to the adapter.
        adapter.setDurationRange(ChooserService.INSTANCE.getMinVideoDuration(), ChooserService.INSTANCE.getMaxVideoDuration());

        mediaGrid.setAdapter(adapter);

        Resources res = getContext().getResources();
        previewGridWidth = res.getDimensionPixelSize(R.dimen.media_chooser_preview_grid_width);
        previewGridPadding = res.getDimensionPixelSize(R.dimen.media_chooser_preview_grid_padding);
        previewGridSpacing = res.getDimensionPixelSize(R.dimen.media_chooser_preview_grid_spacing);
        previewGridMargin = res.getDimensionPixelSize(R.dimen.media_chooser_preview_grid_margin);
        // Three cells share the width minus two paddings and two gaps. For example, width 300,
        // padding 10 and spacing 5 give (300 - 20 - 10) / 3 = 90.
        previewItemSize = (previewGridWidth - (previewGridPadding << 1) - previewGridSpacing * 2)
                / 3;

        // Starts empty and is shared by reference with previewAdapter.
        previewItems = new ArrayList<>();
        previewAdapter = new MediaPreviewAdapter(previewItems, getActivity(), previewItemSize);
        previewGrid.setAdapter(previewAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on the adapter from onActivityCreated, which runs before onStart.
        adapter.registerListeners();
        mediaManager.addMediaChangeListener(mediaListener);
        mediaManager.addLoadCallback(mediaObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the grid on every resume, so items loaded or selected while away show up.
        refreshMediaList();
        notifySelectionChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.unregisterListeners();
        mediaManager.removeMediaChangeListener(mediaListener);
        mediaManager.removeLoadCallback(mediaObserver);
    }

    /**
     * A cancelled result finishes the activity only for requestFinish; any other cancel leaves the
     * chooser open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == requestFinish) {
                activity.finish();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestPhotoCapture || requestCode == requestVideoCapture
                || requestCode == requestFinish) {
            String tempDir = "";
            tempDir = ChooserService.INSTANCE.getPicturePath();
            // The scan runs only when the captured file exists at this path.
            String itemDir = tempDir + File.separator + mediaFileName;
            if (!StringUtils.isEmpty(itemDir) && (new File(itemDir)).exists()) {
                // Photo captures pass source type 0, and video and finish results pass 1. The scan
                // result comes back through weakHandler as mediaSavedWhat.
                int sourceType = requestCode == requestPhotoCapture ? 0 : 1;
                MediaHelper
                        .scanMedia(getActivity(), null, itemDir, weakHandler, mediaSavedWhat, sourceType,
                                true);
            }
        } else if (requestCode == requestPreviewImage) {
            // Returning from the preview delivers the current shared selection, as it stands after
            // the preview screen, and closes the chooser.
            ChooserListener chooserCallback = ChooserService.INSTANCE.getChooserCallback();
            if (chooserCallback != null) {
                chooserCallback.onSelected(MediaManager.getInstance().getSelectedItems());
            }
            activity.finish();
        }
    }

    /**
     * Rebuilds the adapter's list from MediaManager's cached items, adding a capture tile first
     * for types 4, 5 and 8.
     */
    final void refreshMediaList() {
        List<MediaItem> items = new ArrayList<>();
        List<MediaItem> mediaItems = mediaManager.getMediaList(mediaType);

        // Preselection waits until the list is non-empty, so selectList survives refreshes made
        // while loading and is applied on the first refresh that has items.
        if (!CollectionUtils.isEmpty(mediaItems) && (selectList != null && selectList.length > 0)) {
            MediaManager.getInstance().restoreSelection(Arrays.asList(selectList));
            selectList = null;
        }

        List<MediaItem> selectedItems = mediaManager.getSelectedItems();

        // leading capture tile: photo camera for types 4 and 5, video camera for type 8
        if (4 == chooserType || 5 == chooserType) {
            items.add(MediaItem.createPlaceholder(0));
        } else if (8 == chooserType) {
            items.add(MediaItem.createPlaceholder(1));
        }
        // With a tile, grid position 3 holds media index 2, which is why openPreview subtracts one
        // for these types.
        items.addAll(mediaItems);
        adapter.updateItems(items, selectedItems);
    }

    /**
     * Returns true, so the back press is consumed, only for type 8 with a capture pending; in that
     * case takeMedia is run again.
     */
    public boolean handleBackPress() {
        if (chooserType == 8) {
            if (pendingCapture) {
                takeMedia();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs after a captured file has been scanned. It cancels any load in progress and inserts the
     * new item at the front of the category. The item replaces the selection when selectType is 0,
     * and is added to it otherwise. It is then delivered and the activity closes. A non-MediaItem
     * obj is ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == mediaSavedWhat) {
            MediaManager.getInstance().cancelLoading();
            Object obj = msg.obj;
            if (obj instanceof MediaItem) {
                MediaItem item = (MediaItem) obj;
                mediaManager.addMedia(0, mediaType, item);
                if (selectType == 0) {
                    MediaManager.getInstance().clearSelection();
                }
                mediaManager.selectMedia(item);
                Activity activity = getActivity();
                if (activity != null) {
                    ChooserListener chooserCallback = ChooserService.INSTANCE.getChooserCallback();
                    if (chooserCallback != null) {
                        chooserCallback.onSelected(MediaManager.getInstance().getSelectedItems());
                    }
                    activity.finish();
                }
            }
        }
    }

    /**
     * Shows the items of the preview strip as square cells of itemSize pixels, backed by the list
     * passed in.
     */
    private class MediaPreviewAdapter extends BaseAdapter {

        private List<MediaItem> items;
        private Context context;
        private int itemSize;

        /**
         * A null list is replaced with an empty one, so getCount never fails.
         */
        public MediaPreviewAdapter(List<MediaItem> items, Context context, int itemSize) {
            this.items = items;
            this.context = context;
            this.itemSize = itemSize;
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView iv;

            // New cells get square layout params; a recycled convertView already has them.
            if (convertView == null) {
                iv = new SimpleDraweeView(context);
                iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            } else {
                iv = (SimpleDraweeView) convertView;
            }

            MediaItem item = items.get(position);
            if (item != null) {
                // Loads the file by its path with a resize to the cell size, so large photos are
                // decoded small.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.getPath()))
                    .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                    .build();
                // Passing the old controller lets Fresco reuse it when the cell is recycled.
                iv.setController(
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(iv.getController())
                                .setImageRequest(request)
                                .build()
                );
            }

            return iv;
        }

    }

}
