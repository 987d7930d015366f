/*
 * Shows a list of images full screen in a swipeable pager, with an optional page counter and
 * optional save and share buttons. Callers fill it through setImages or showImage and the listener
 * setters, then show it. onCreate builds the views and adapter, and ShowListener's call to refresh
 * copies the list into ImagePagerAdapter, jumps to the requested page and applies button
 * visibility. The adapter pools page views and loads each image through bindHolder and
 * ImageLoadListener. onStop empties the data, so the next show needs new data.
 */
package com.ss.android.girls.uikit.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.opengl.GLES10;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.R;
import com.ss.android.girls.uikit.view.MultiTouchViewPager;
import com.ss.android.image.ImageInfo;
import com.ss.android.image.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LargeImageDialog extends Dialog {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Package-visible so ImageLoadListener can re-enable it; bindHolder disables it while a page
     * loads.
     */
    View saveButton;
    private View shareButton;
    private TextView pageNumberView;
    MultiTouchViewPager imagePager;

    /**
     * The dialog's own copy of the images: setImages replaces it, refresh hands it to the adapter,
     * createView reads page entries from it and onStop clears it.
     */
    private final List<ImageInfo> images = new ArrayList<>();
    /**
     * Page to open on the next refresh; -1 means none, and refresh resets it to -1 after use.
     */
    private int currentPosition = -1;
    /**
     * showImage sets this false; while it is false, updatePageNumber leaves the counter text
     * untouched.
     */
    private boolean showCounter = true;
    ImagePagerAdapter adapter;

    private boolean saveVisible;
    private boolean shareVisible;
    private final Activity activity;
    SaveListener saveListener;
    ShareListener shareListener;
    /**
     * Height limit in pixels above which a page is drawn in a software layer, used by bindHolder
     * and setPrimaryItem.
     */
    private int maxTextureSize;



    public LargeImageDialog(Activity context) {
        super(context, R.style.AnimDialog);
        this.activity = context;

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // Floors the limit at 2048. A reported 4096 stays 4096, while a slot left at its initial 0
        // becomes 2048.
        maxTextureSize = Math.max(maxSize[0], 2048);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // When PatchProxy reports a replacement for this method, the call goes to accessDispatch
        // and the body is skipped. Every guarded method below follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 2376, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 2376, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_large_image);
        setCancelable(true);

        saveButton = findViewById(R.id.tv_save);
        shareButton = findViewById(R.id.tv_share);
        pageNumberView = (TextView) findViewById(R.id.page_number);
        imagePager = (MultiTouchViewPager) findViewById(R.id.image_pager);
        adapter = new ImagePagerAdapter(activity);

        imagePager.setOnPageChangeListener(new PageChangeListener(this));
        imagePager.setOnClickListener(new DismissClickListener(this));
        imagePager.setAdapter(adapter);

        saveButton.setOnClickListener(new SaveClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        // Dialog.show runs onCreate before this listener fires, so refresh finds the views and
        // adapter in place.
        setOnShowListener(new ShowListener(this));
    }

    /**
     * Shows a single image with the counter turned off. Like setImages, it takes effect at the
     * next show, when refresh runs.
     */
    public LargeImageDialog showImage(ImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, 2377, new Class[]{ImageInfo.class}, LargeImageDialog.class)) {
            return (LargeImageDialog) PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, 2377, new Class[]{ImageInfo.class}, LargeImageDialog.class);
        }
        
        List<ImageInfo> infoList = new ArrayList<>();
        infoList.add(info);
        setImages(infoList, 0);
        showCounter = false;
        return this;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the dialog; null empties
     * it. The position is not checked here: refresh ignores it when it falls outside 0..count-1.
     */
    public LargeImageDialog setImages(List<ImageInfo> images, int currentPosition) {
        if (PatchProxy.isSupport(new Object[]{images, new Integer(currentPosition)}, this, changeRedirect, false, 2378, new Class[]{List.class, int.class}, LargeImageDialog.class)) {
            return (LargeImageDialog) PatchProxy.accessDispatch(new Object[]{images, new Integer(currentPosition)}, this, changeRedirect, false, 2378, new Class[]{List.class, int.class}, LargeImageDialog.class);
        }
        
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        this.currentPosition = currentPosition;
        return this;
    }

    void handlePageSelected(int position) {
        
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 2379, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 2379, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        
        updatePageNumber(position);
    }

    /**
     * Runs from ShowListener on every show. It loads the dialog's images into the adapter, opens
     * the requested page, updates the counter and shows or hides each button according to whether
     * its listener is set.
     */
    final void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2380, new Class[0], Void.TYPE);
            return;
        }
        
        // The empty pass makes getItemPosition return POSITION_NONE, so the pager drops every
        // existing page. With data present, pages are reported unchanged, so without this pass
        // pages kept from an earlier show would still hold the old images.
        adapter.setData(null);
        adapter.notifyDataSetChanged();
        adapter.setData(images);
        adapter.notifyDataSetChanged();

        final int totalCount = adapter.getCount();
        // Example: with 4 pages, position 2 opens the third page, while position 4 or the -1
        // default is skipped and the pager keeps its current item.
        if (currentPosition >= 0 && currentPosition < totalCount) {
            imagePager.setCurrentItem(currentPosition, false);
        }
        // Reads the pager's item rather than currentPosition, so the counter stays right even when
        // the jump was skipped.
        updatePageNumber(imagePager.getCurrentItem());
        // Cleared so a later show without setImages does not jump again.
        currentPosition = -1;

        if (saveVisible) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }

        if (shareVisible) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a 1-based "n/total" label. For example, position 2 of 5 pages gives "3/5"; a position
     * outside the pages, or an empty adapter, gives an empty label.
     */
    private void updatePageNumber(int position) {
        
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 2381, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 2381, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        
        // Both are null until onCreate has run.
        if (adapter == null || pageNumberView == null) {
            return;
        }

        if (!showCounter) {
            return;
        }
        final int totalCount = adapter.getCount();
        final int pageNumber = position + 1;
        String pageContent = "";
        if (pageNumber > 0 && pageNumber <= totalCount && totalCount > 0) {
            pageContent = "" + (pageNumber) + "/" + totalCount;
        }
        pageNumberView.setText(pageContent);
    }

    /**
     * Empties the dialog's list as well as the adapter's, so the pages are dropped through
     * POSITION_NONE. A later show displays nothing unless setImages or showImage is called again.
     */
    @Override
    public void onStop() {
        
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2382, new Class[0], Void.TYPE);
            return;
        }
        
        super.onStop();
        images.clear();
        adapter.setData(images);
        adapter.notifyDataSetChanged();
    }

    void setViewEnabled(View view, boolean enabled) {
        
        if (PatchProxy.isSupport(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 2383, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 2383, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        
        // Tolerates null, and touches the view only when its enabled state differs from the one
        // requested.
        if (view != null && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
    }


    /**
     * Receives the image of the page shown when save is tapped. It is null when the pager has no
     * image at that index, as with an empty list.
     */
    public interface SaveListener {
        void onImageAction(ImageInfo bean);
    }

    public interface ShareListener {
        void onImageAction(ImageInfo bean);
    }

    /** A listener shows the save button (from the next show on); its tap hands over the current page's image. */
    public LargeImageDialog setSaveListener(SaveListener listener) {
        saveListener = listener;
        saveVisible = listener != null;
        return this;
    }

    /** As setSaveListener, for the share button. */
    public LargeImageDialog setShareListener(ShareListener listener) {
        shareListener = listener;
        shareVisible = listener != null;
        return this;
    }

    /**
     * Pager adapter whose page objects are the page views themselves. Its own copy of the list,
     * set only through setData, decides getCount and getImage, while createView takes each page's
     * ImageInfo from the dialog's list at the same index.
     */
    class ImagePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeRedirect;
        // lets the listeners of this package reach the dialog
        final LargeImageDialog dialog = LargeImageDialog.this;
        /**
         * Pool of detached page views. destroyItem pushes to the front and instantiateItem takes
         * from the front, so the most recently removed view is reused first.
         */
        final LinkedList<View> recycledViews = new LinkedList<View>();
        final List<ImageInfo> images = new ArrayList<ImageInfo>();

        LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        /**
         * Callers follow this with notifyDataSetChanged so the pager sees the change.
         */
        void setData(List<ImageInfo> data) {
            
            if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, 2366, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, 2366, new Class[]{List.class}, Void.TYPE);
                return;
            }
            
            images.clear();
            if (data != null) {
                this.images.addAll(data);
            }
        }

        public ImageInfo getImage(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 2367, new Class[]{Integer.TYPE}, ImageInfo.class)) {
                return (ImageInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 2367, new Class[]{Integer.TYPE}, ImageInfo.class);
            }
            
            // Returns null for any index outside the list, which covers every index when the list
            // is empty.
            return position >= 0 && position < images.size() ? images.get(position) : null;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2368, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2368, new Class[0], Integer.TYPE)).intValue();
            }
            
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, changeRedirect, false, 2369, new Class[]{Object.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, changeRedirect, false, 2369, new Class[]{Object.class}, Integer.TYPE)).intValue();
            }
            
            // With no data, every page reports POSITION_NONE, so notifyDataSetChanged makes the
            // pager destroy all of them; refresh and onStop rely on this. With data, the
            // PagerAdapter default keeps existing pages in place.
            if (images.isEmpty()) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Runs for the page that becomes current, and undoes the software layer that bindHolder
         * left on a recycled view once that view holds an image within maxTextureSize. Example:
         * with a limit of 4096, a view that showed a 5000-pixel-tall image and now shows a
         * 3000-pixel one goes back to a hardware layer.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 2370, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 2370, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                return;
            }
            
            super.setPrimaryItem(container, position, object);
            if (object instanceof View) {
                View view = (View) object;
                Object tag = view.getTag();
                if (tag instanceof ImageHolder) {
                    ImageHolder holder = (ImageHolder) tag;
                    // view and holder.itemView are the same object, because createView tags the
                    // inflated view with the holder that is bound to it.
                    if (holder.imageInfo.mHeight <= maxTextureSize && view.getLayerType() == View.LAYER_TYPE_SOFTWARE) {
                        ViewCompat.setLayerType(holder.itemView, View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeRedirect, false, 2371, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeRedirect, false, 2371, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            
            // Reuses the most recently pooled view if there is one; otherwise createView inflates
            // a new one.
            View recycled = recycledViews.size() > 0 ? recycledViews.removeFirst() : null;
            View view = createView(position, recycled, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 2372, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeRedirect, false, 2372, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                return;
            }
            
            if (object == null) {
                return;
            }
            // A detached view keeps its holder tag, layer type and listeners when it goes back
            // into the pool.
            View holderView = (View) object;
            container.removeView(holderView);
            recycledViews.addFirst(holderView);
        }

        /**
         * Inflates a page view with an ImageHolder as its tag, or reuses convertView together with
         * its tag, then binds the image at that position. A reused view keeps state from its
         * previous image, such as its layer type.
         */
        View createView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, 2373, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, 2373, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            
            View view = convertView;
            ImageHolder holder;
            if (view == null) {
                holder = new ImageHolder();
                view = inflater.inflate(R.layout.item_dialog_large_image, parent, false);
                holder.bindView(view);
                view.setTag(holder);
            } else {
                holder = (ImageHolder) view.getTag();
            }
            // Reads the dialog's list, not the adapter's copy; the two hold the same entries after
            // refresh.
            holder.imageInfo = LargeImageDialog.this.images.get(position);
            bindHolder(holder);
            return view;
        }

        /**
         * Starts loading the holder's image. When the info or its URI is missing, it only hides
         * the spinner and leaves the save button as it was.
         */
        void bindHolder(ImageHolder holder) {
            
            if (PatchProxy.isSupport(new Object[]{holder}, this, changeRedirect, false, 2374, new Class[]{ImageHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, changeRedirect, false, 2374, new Class[]{ImageHolder.class}, Void.TYPE);
                return;
            }
            
            if (holder.imageInfo != null && holder.imageInfo.mUri != null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled until ImageLoadListener reports a final image for some page.
                setViewEnabled(saveButton, false);

                // images taller than the max texture size are drawn in a software layer
                if (holder.imageInfo.mHeight > maxTextureSize
                        && holder.itemView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                    ViewCompat.setLayerType(holder.itemView, View.LAYER_TYPE_SOFTWARE, null);
                }

                ImageLoadListener imageLoadListener = new ImageLoadListener(this, holder);
                ImageControllerBuilder builder = ImageControllerBuilder.create().setControllerListener(imageLoadListener)
                        .setOldController(holder.photoView.getController())
                        .setAutoPlay(true);
                int width = DimenUtils.getScreenWidth(activity);
                // height follows the image's aspect ratio, at least the screen height without the status bar
                int height = (int) (1.0 * width * holder.imageInfo.mHeight / holder.imageInfo.mWidth);
                // Example: a screen height of 1920 with a 60-pixel status bar gives 1860, so the
                // 540 above becomes 1860.
                int minHeight = DimenUtils.getScreenHeight(activity) - DimenUtils.getStatusBarHeight(activity);
                if (height < minHeight) {
                    height = minHeight;
                }
                ViewGroup.LayoutParams param = holder.photoView.getLayoutParams();
                if (param == null) {
                    param = new ViewGroup.LayoutParams(width, height);
                } else {
                    param.width = width;
                    param.height = height;
                }
                holder.photoView.setLayoutParams(param);
                DraweeImageLoader.bindImageWithOptions(holder.photoView, holder.imageInfo, null,
                        builder);
                holder.photoView.setOnViewTapListener(new PhotoTapListener(this));
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Per-page view holder, stored as the page view's tag. It caches the child views and the
     * ImageInfo the page currently shows.
     */
    class ImageHolder {
        public static ChangeQuickRedirect changeRedirect;

        public void bindView(View itemView) {
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeRedirect, false, 2375, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeRedirect, false, 2375, new Class[]{View.class}, Void.TYPE);
                return;
            }
            
            this.itemView = itemView;
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            photoView = (PhotoDraweeView) itemView.findViewById(R.id.full_image);
            // Each new page starts with its spinner hidden, and bindHolder shows it when a load
            // starts.
            progressBar.setVisibility(View.GONE);
        }

        ImageInfo imageInfo;
        View itemView;
        ProgressBar progressBar;
        PhotoDraweeView photoView;
    }
}
