/*
 * Loads images into ImageViews. displayImage shows a cached bitmap at once, or shows a placeholder
 * and queues the key on an AsyncLoader. The loader's LoaderAdapter calls loadImage to find the
 * file on disk or download it and decode it, then calls onLoadComplete to put the bitmap on views
 * still tagged with that key and store it in the caches. Download progress arrives through
 * ProgressCallback as handler messages that raise the placeholder's drawable level. Each view's
 * tag holds the key it currently wants, and pendingViews holds the views awaiting a result; the
 * protected hooks let subclasses react to loads, progress, GIFs and videos.
 */
package com.ss.android.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.TaskController;
import com.ss.android.download.util.AsyncLoader;
import com.ss.android.download.util.MemoryCache;
import com.ss.android.download.util.ObjectCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.WeakHashMap;

public class ImageLoader implements WeakHandler.IHandler {
    static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    
    final Context appContext;
    final Resources resources;
    
    /**
     * Default decode bounds; loadImage replaces both with the image's own size when it has a fixed
     * display size.
     */
    protected final int maxWidth;
    final int maxHeight;
    
    final TaskController cacheController;
    final ImageStorage pathProvider;
    
    /**
     * With ALWAYS, which the constructor sets, downloads happen on any connected network; with
     * another policy they happen only on Wi-Fi or when the caller passes loadAnyway.
     */
    LoadImagePolicy loadPolicy;
    
    /**
     * A value of 0 or less turns off all placeholder handling in displayImage and cancelDisplay.
     */
    final int placeholderResId;
    /**
     * Chooses which dimension decodeBitmap scales to; the constructor requires the matching bound
     * to be positive.
     */
    final boolean fitWidth;

    final ProgressListener<String> progressCallback;
    
    final Object lock = new Object();
    
    /**
     * Pool of placeholder drawables: cancelDisplay returns them here and displayImage takes the
     * last one, so a resource drawable is loaded only when the pool is empty.
     */
    final LinkedList<PlaceholderDrawable> recycledDrawables = new LinkedList<PlaceholderDrawable>();
    /**
     * Views waiting for a load or progress update. Weak keys let views dropped elsewhere be
     * collected; the value is only the lock object used as a marker.
     */
    final WeakHashMap<ImageView, Object> pendingViews = new WeakHashMap<ImageView, Object>();
    
    boolean enabled;
    boolean initialized;
    private boolean progressEnabled;
    
    /**
     * First-level bitmap cache keyed by the image key; secondaryCache, when set, is checked after
     * it and filled alongside it.
     */
    MemoryCache<String, Bitmap> memoryCache;
    ObjectCache<String, Bitmap> secondaryCache = null;
    
    AsyncLoader<String, ImageInfo, Boolean, ImageView, LoadResult> loader;
    AsyncLoader.Worker<String, ImageInfo, Boolean, ImageView, LoadResult> loaderAdapter;

    /**
     * Main-looper handler that receives progress messages from ProgressCallback and dispatches
     * them to handleMsg.
     */
    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    
    public ImageLoader(Context context, TaskController cacheController,
                       int cacheSize, int jobs, int retries,
                       ImageStorage pathProvider,
                       int maxWidth, int maxHeight) {
        // Uses no placeholder and width fitting, so maxWidth must be positive here.
        this(context, cacheController, cacheSize, jobs, retries, pathProvider, maxWidth, maxHeight, 0, true);
    }
            
    public ImageLoader(Context context, TaskController cacheController,
                       int cacheSize, int jobs, int retries,
                       ImageStorage pathProvider,
                       int maxWidth, int maxHeight, int placeholderResId, boolean fitWidth) {
        this.appContext = context.getApplicationContext();
        this.resources = this.appContext.getResources();

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        this.cacheController = cacheController;
        this.pathProvider = pathProvider;
        
        this.loadPolicy = LoadImagePolicy.ALWAYS;

        this.placeholderResId = placeholderResId;
        this.fitWidth = fitWidth;
        
        // Fitting to width needs a positive maxWidth and fitting to height needs a positive
        // maxHeight; the other bound may be non-positive.
        if (fitWidth && this.maxWidth <= 0) {
            throw new IllegalArgumentException("fitWidth but maxWidth is not positive");
        }
        
        if (!fitWidth && this.maxHeight <= 0) {
            throw new IllegalArgumentException("fitHeight but maxHeight is not positive");
        }

        progressCallback = new ProgressCallback(this);
        
        memoryCache = new MemoryCache<String, Bitmap>(cacheSize);
        // The adapter and callback hold this loader, so they are built inside the constructor; the
        // AsyncLoader runs up to jobs workers with the given retry count, as configured by its
        // library.
        loaderAdapter = new LoaderAdapter(this);
        loader = new AsyncLoader<String, ImageInfo, Boolean, ImageView, LoadResult>(jobs, retries, loaderAdapter);

        enabled = true;
        initialized = true;
    }

    /**
     * Hashes the URL with HashUtils.hash before looking it up, then checks the memory cache and
     * then the secondary cache; a null hash or a miss in both gives null.
     */
    public Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = null;
        url = HashUtils.hash(url);
        if (url != null) {
            bitmap = memoryCache.get(url);
            if (bitmap == null && secondaryCache != null) {
                bitmap = secondaryCache.get(url);
            }
        }
        return bitmap;
    }

    public void displayImage(ImageView view, String url, String urlList) {
        displayImage(view, new ImageInfo(url, urlList), false);
    }

    /**
     * Does nothing when the loader is disabled or the view is null; a null image shows the
     * no-image state.
     */
    public void displayImage(ImageView view, ImageInfo image, boolean loadAnyway) {
        if (!enabled || view == null) {
            return;
        }
        
        // Cancelling first returns any placeholder to the pool and drops the view from
        // pendingViews before the new request replaces it.
        cancelDisplay(view);
        
        String url = image != null ? image.mKey : null;
        // The tag is what onLoadComplete and handleMsg compare against, so a view rebound to
        // another key ignores results for its old key.
        view.setTag(url);

        Bitmap bitmap;
        Drawable background = view.getBackground();
        
        // Background levels mark state: 1 for no image or a failed load, 2 for a bitmap shown, 0
        // while loading.
        if (url == null) {
            if (background != null) {
                background.setLevel(1);
            }
            
            onImageLoaded(null, view, false);
        } else {
            bitmap = memoryCache.get(url);

            if (bitmap == null && secondaryCache != null) {
                bitmap = secondaryCache.get(url);
            }
            
            if (bitmap != null) {
                view.setImageBitmap(bitmap);

                if (background != null) {
                    background.setLevel(2);
                }
                
                onImageLoaded(url, view, true);
            } else {
                if (background != null) {
                    background.setLevel(0);
                }
                
                if (placeholderResId > 0) {
                    PlaceholderDrawable drawable = null;
                    // Reuses the most recently recycled placeholder when one exists; otherwise a
                    // new one wraps the resource drawable.
                    if (!recycledDrawables.isEmpty()) {
                        drawable = recycledDrawables.removeLast();
                    }
                    if (drawable == null) {
                        Drawable d = resources.getDrawable(placeholderResId);
                        drawable = new PlaceholderDrawable(d);
                    }
                    view.setImageDrawable(drawable);
                    // Level 0 keeps the placeholder invisible; PlaceholderDrawable draws only
                    // after progress raises the level.
                    drawable.setLevel(0);
                }
                
                // The view is registered before enqueueing so progress messages for this load can
                // find it.
                pendingViews.put(view, lock);
                loader.enqueue(url, image, loadAnyway, view);
            }
        }
    }

    public void cancelDisplay(ImageView view) {
        if (view != null) {
            pendingViews.remove(view);
            
            if (placeholderResId > 0) {
                final Drawable d = view.getDrawable();
                if (d instanceof PlaceholderDrawable) {
                    PlaceholderDrawable drawable = (PlaceholderDrawable) d;
                    // The placeholder goes back to the pool and is removed from the view, so one
                    // drawable is never shown in two views at once.
                    recycledDrawables.add(drawable);
                    view.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (!enabled) {
            return;
        }
        
        // Message 100 is a progress report from ProgressCallback, with the percent in arg1 and the
        // key in obj; an empty key is ignored.
        if (msg.what == 100) {
            String key = msg.obj instanceof String ? (String) msg.obj : null;
            if (!StringUtils.isEmpty(key)) {
                int value = msg.arg1;
                // The percent is clamped to 0..99 and multiplied by 100 to form a drawable level
                // in 0..9900, inside Drawable's 0..10000 range. For example, 42 becomes level 4200
                // and 150 becomes 9900; the hook receives value / 100, which is 42 or 99.
                if (value < 0) {
                    value = 0;
                }
                if (value > 99) {
                    value = 99;
                }

                value *= 100;
                for (ImageView view : pendingViews.keySet()) {
                    if (view == null) {
                        continue;
                    }
                    
                    // The hook runs for every pending view with the message's key, whether or not
                    // that view is showing this key.
                    onProgressUpdate(view, key, value / 100);
                    
                    // Only a view whose tag still equals the key gets its placeholder level
                    // raised.
                    if (key.equals(view.getTag())) {
                        Drawable d;
                        if ((d = view.getDrawable()) instanceof PlaceholderDrawable) {
                            d.setLevel(value);
                        }
                    }
                }
            }
        }
    }

    protected void onImageLoaded(String url, ImageView view, boolean success) {
        
    }

    protected boolean supportsGif() {
        return false;
    }

    protected boolean supportsVideo(){
        return false;
    }
    
    protected void onGifDisplayed(String url, ImageView view, String path) {
        
    }

    protected void onVideoDisplayed(String url, ImageView view, String path) {
    }
    
    protected void onProgressUpdate(ImageView view, String url, int percent) {
        
    }

    /**
     * Runs through LoaderAdapter.load for each queued key. It returns a LoadResult with a bitmap
     * or a file path, or null when no file is available or any step throws.
     */
    LoadResult loadImage(String url, ImageInfo image, boolean loadAnyway) {
        try {
            String path = pathProvider.getImagePath(url);
            String altPath = pathProvider.getAltImagePath(url);
            
            // Mutable copies let Redirect307Handler rewrite the paths during a video download;
            // they are read back after the download.
            StringBuffer bufPath = new StringBuffer(path);
            StringBuffer bufAltPath = new StringBuffer(altPath);

            File file = new File(path);
            File alt = new File(altPath);
            // The image counts as cached when either the primary or the alternate file exists.
            boolean cached = file.isFile() || alt.isFile();
            
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(appContext);
            // Downloads only when not cached, the network type is not NONE, and one of loadAnyway,
            // Wi-Fi or the ALWAYS policy holds. For example, on a mobile network with another
            // policy and loadAnyway false, nothing is downloaded and null is returned.
            boolean needLoad = !cached && (loadAnyway ||
                    type == NetworkUtils.NetworkType.WIFI ||
                    loadPolicy == LoadImagePolicy.ALWAYS) &&
                    type != NetworkUtils.NetworkType.NONE;
            
            if (!cached && needLoad) {
                String filepath = pathProvider.getImageDir(url);
                String altFilepath = pathProvider.getAltImageDir(url);
                String keypath = pathProvider.getImageName(url);
                
                StringBuffer bufFilepath = new StringBuffer(filepath);
                StringBuffer bufAltFilepath = new StringBuffer(altFilepath);
                StringBuffer bufKeyPath = new StringBuffer(keypath);

                // Paths for the image's extra key are computed up front so Redirect307Handler can
                // switch the download to them on a 307 response.
                String jsonKey = image.getExtraKey();
                String p = pathProvider.getImagePath(jsonKey);
                String ap = pathProvider.getAltImagePath(jsonKey);
                String fp = pathProvider.getImageDir(jsonKey);
                String afp = pathProvider.getAltImageDir(jsonKey);
                String kp = pathProvider.getImageName(jsonKey);

                // Progress is reported only when progressEnabled is set; otherwise the downloader
                // gets no listener.
                ProgressListener<String> progressCallback = null;
                if (progressEnabled) {
                    progressCallback = this.progressCallback;
                }

                // Videos download through the redirect-aware path with mutable buffers; images
                // download into the plain directory and name strings.
                if (image.mIsVideo) {
                    cached = ImageDownloader.downloadVideo(appContext, -1,
                            image.mUri, image.mUrlList, bufFilepath, bufAltFilepath, bufKeyPath,
                            progressCallback, url, cacheController, new Redirect307Handler(this, jsonKey,
                            bufFilepath, fp, bufAltFilepath, afp, bufKeyPath, kp,
                            bufPath, p, bufAltPath, ap));
                } else {
                    cached = ImageDownloader.downloadImage(appContext, -1,
                            image.mUri, image.mUrlList, filepath, altFilepath, keypath,
                            progressCallback, url, cacheController);
                }
            }
            
            // Re-read after a possible redirect rewrite, so the checks below look where the file
            // actually went.
            path = bufPath.toString();
            altPath = bufAltPath.toString();

            if (!cached) {
                return null;
            }

            // prefer the primary path when it holds the file
            file = new File(path);
            // The primary file wins when present, and altPath is then set to it; afterwards
            // altPath always names the chosen file.
            if (!file.isFile()) {
                file = new File(altPath);
            } else {
                altPath = path;
            }
            
            if (!file.isFile()) {
                return null;
            }

            // With subclass support, a GIF or video returns only its file path and is not decoded
            // here.
            if (supportsGif() && image.mIsGif) {
                return new LoadResult(altPath);
            }

            if (supportsVideo() && image.mIsVideo){
                return new LoadResult(altPath);
            }
            
            Bitmap bitmap;
            int maxWidth = this.maxWidth;
            int maxHeight = this.maxHeight;
            // A fixed display size overrides the loader-wide bounds for this image only.
            if (image != null && image.isFixedDisplaySize()) {
                maxWidth = image.mWidth;
                maxHeight = image.mHeight;
            }
            bitmap = decodeBitmap(fitWidth, maxWidth, maxHeight, altPath, image.mNeedAlpha);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The decoded bitmap is re-encoded at quality 80, as PNG when alpha is needed and JPEG
            // otherwise, and the original is recycled so only the compressed bytes remain.
            bitmap.compress(image.mNeedAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, bos);
            bitmap.recycle();

            byte[] data = bos.toByteArray();
            bos.close();

            // Decodes the bytes again as purgeable, using ARGB_8888 when alpha is needed and
            // RGB_565 otherwise; this copy is what the views and caches receive.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            opts.inPreferredConfig = image.mNeedAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

            return new LoadResult(bitmap);
        } catch (Throwable e) {
            Logger.d("ImageLoader", "loadImage exception " + e);
        }
        
        return null;
    }

    /**
     * Decodes the file at path into a bitmap bounded by the given size. It crops instead of
     * distorting when the scaled image is longer than allowed, and returns null when decoding
     * throws.
     */
    public Bitmap decodeBitmap(boolean fitWidth, int maxWidth, int maxHeight, String path, boolean keepAlpha) {
        Bitmap bitmap = null;
        try {
            if (fitWidth) {
                // Width fitting with no height bound only decodes by width.
                if (maxHeight <= 0) {
                    bitmap = BitmapUtils.decodeByWidth(maxWidth, path, keepAlpha);
                } else {
                    bitmap = BitmapUtils.decodeScaledByWidth(path, maxWidth, keepAlpha);
                    if (bitmap != null) {
                        try {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            float r1 = maxWidth * 1f;
                            // Crops from the top when the height at maxWidth would exceed
                            // maxHeight. For example, with a 1000x2000 bitmap, maxWidth 500 and
                            // maxHeight 600: h2 = 2000 * 500 / 1000 = 1000 > 600, so h2 = 1000 *
                            // 600 / 500 = 1200 and the top 1000x1200 is kept, matching 500:600.
                            int h2 = (int) (h * r1 / w);
                            if (h2 > maxHeight) {
                                h2 = (int) (w * 1f * maxHeight / maxWidth);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h2);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            } else {
                // Height fitting decodes through BitmapUtils.decodeWithMaxSize bounded by
                // maxHeight, then crops width only when maxWidth is positive.
                bitmap = BitmapUtils.decodeWithMaxSize(path, 1000, maxHeight, keepAlpha ? Bitmap.Config.ARGB_8888 : null);
                if (maxWidth > 0 && bitmap != null) {
                    try {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        float r1 = maxHeight * 1f;
                        // Crops from the centre when the width at maxHeight would exceed maxWidth.
                        // For example, with a 2000x1000 bitmap, maxHeight 400 and maxWidth 600: w2
                        // = 400 * 2000 / 1000 = 800 > 600, so w2 = 1000 * 600 / 400 = 1500 and x
                        // starts at (2000 - 1500) / 2 = 250.
                        int w2 = (int) (r1 * w / h);
                        if (w2 > maxWidth) {
                            w2 = (int) (h * 1f * maxWidth / maxHeight);
                            bitmap = Bitmap.createBitmap(bitmap, (w - w2) / 2, 0, w2, h);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Runs through LoaderAdapter.onLoaded with every view that queued this key. A null loadResult
     * is treated as a failed load.
     */
    void onLoadComplete(String url, ImageInfo image, Collection<ImageView> result, LoadResult loadResult) {
        if (!enabled || url == null || result == null) {
            return;
        }

        String path = null;
        Bitmap bitmap = null;
        if (loadResult != null) {
            bitmap = loadResult.bitmap;
            path = loadResult.path;
        }

        boolean gif = supportsGif() && image.mIsGif;
        boolean video = supportsVideo() && image.mIsVideo;

        boolean complete = false;
        for (ImageView view : result) {
            // Views whose tag has changed since they were queued asked for another key, so this
            // result is skipped for them.
            if (!url.equals(view.getTag())) {
                continue;
            }

            // GIF and video results go to the subclass hooks with the file path; those views don't
            // count toward caching and stay in pendingViews.
            if(gif) {
                onGifDisplayed(url, view, path);
                continue;
            }

            if (video) {
                onVideoDisplayed(url, view, path);
                continue;
            }
            
            complete = true;

            Drawable background = view.getBackground();
            // The background is read before cancelDisplay, which returns the placeholder to the
            // pool and clears the view.
            cancelDisplay(view);

            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                if (background != null) {
                    background.setLevel(2);
                }
            } else {
                // A failed load leaves the view empty and marks the background with the no-image
                // level.
                view.setImageDrawable(null);
                if (background != null) {
                    background.setLevel(1);
                }
            }
            
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
            
            onImageLoaded(url, view, bitmap != null);
            pendingViews.remove(view);
        }

        // Caches only when at least one current view received a non-GIF bitmap; path results carry
        // no bitmap, so they are never cached.
        if (!gif && complete && bitmap != null) {
            memoryCache.put(url, bitmap);

            if (secondaryCache != null) {
                secondaryCache.put(url, bitmap);
            }
        }
    }
    
    /**
     * Holds exactly one outcome: a decoded bitmap, or a file path for GIF or video display;
     * hasBitmap records which constructor built it.
     */
    static class LoadResult {
        public final boolean hasBitmap;
        public final Bitmap bitmap;
        public final String path;

        public LoadResult(Bitmap bitmap) {
            this.hasBitmap = true;
            this.bitmap = bitmap;
            this.path = null;
        }

        public LoadResult(String path) {
            this.hasBitmap = false;
            this.bitmap = null;
            this.path = path;
        }
    }
    
    /**
     * Wraps the placeholder resource so it stays hidden at level 0, follows the progress level,
     * and is drawn centred at its intrinsic size within the view's bounds.
     */
    private static class PlaceholderDrawable extends Drawable {
        final Drawable drawable;
        
        public PlaceholderDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable == null) {
                return;
            }
            
            // Draws nothing at level 0, so a fresh placeholder is invisible until the first
            // progress update.
            if (drawable.getLevel() > 0) {
                drawable.draw(canvas);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            if (drawable != null) {
                return drawable.getIntrinsicWidth();
            }
            
            return 0;
        }

        @Override
        public int getIntrinsicHeight() {
            if (drawable != null) {
                return drawable.getIntrinsicHeight();
            }
            
            return 0;
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            
        }
        
        @Override
        protected boolean onLevelChange(int level) {
            // Passes each level change to the wrapped drawable and redraws; with no wrapped
            // drawable the change is reported as unhandled.
            if (drawable == null) {
                return false;
            }
            
            drawable.setLevel(level);
            invalidateSelf();
            return true;
        }
        
        @Override
        protected void onBoundsChange(Rect bounds) {
            if (drawable != null) {
                int newW = drawable.getIntrinsicWidth();
                int newH = drawable.getIntrinsicHeight();
                int oldW = bounds.width();
                int oldH = bounds.height();
                // Centres the wrapped drawable only when both sizes are known. For example, bounds
                // of 200x100 at (0,0) with a 40x40 drawable give left 80 and top 30; otherwise its
                // bounds stay as they were.
                if (oldW > 0 && oldH > 0 && newW > 0 && newH > 0) {
                    int left = bounds.left + (oldW - newW) / 2;
                    int top = bounds.top + (oldH - newH) / 2;
                    drawable.setBounds(left, top, left + newW, top + newH);
                }
            }
        }
    }
}
