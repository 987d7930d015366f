/*
 * Holds one set of Fresco request settings with fixed defaults and copies all of them into a fresh
 * ImageRequestBuilder for each URL. After create(), only the resize options and the postprocessor
 * can change; every other field keeps the value set in the private constructor. DraweeImageLoader
 * passes one options object to toRequestBuilder for every URL of an image.
 */
package com.ss.android.girls.uikit.image;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageRequestOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Priority requestPriority;
    private ImageRequest.RequestLevel lowestRequestLevel;
    private boolean autoRotateEnabled;
    private ResizeOptions resizeOptions;
    private ImageDecodeOptions decodeOptions;
    private ImageRequest.CacheChoice cacheChoice;
    private boolean progressiveRenderingEnabled;
    private boolean localThumbnailPreviewsEnabled;
    /**
     * Shared, not copied, by every request built from these options, so one postprocessor instance
     * runs for each URL.
     */
    private Postprocessor postprocessor;

    public static ImageRequestOptions create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2355, new Class[0], ImageRequestOptions.class)) {
            return (ImageRequestOptions) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2355, new Class[0], ImageRequestOptions.class);
        }
        return new ImageRequestOptions();
    }

    /**
     * options must be non-null, since its fields are read directly; DraweeImageLoader calls this
     * only after a null check. The builder is returned unbuilt, so the caller can still adjust it
     * before build().
     */
    public static ImageRequestBuilder toRequestBuilder(ImageRequestOptions options, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{options, uri}, null, changeQuickRedirect, true, 2357, new Class[]{ImageRequestOptions.class, Uri.class}, ImageRequestBuilder.class)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(new Object[]{options, uri}, null, changeQuickRedirect, true, 2357, new Class[]{ImageRequestOptions.class, Uri.class}, ImageRequestBuilder.class);
        }
        return ImageRequestBuilder.newBuilderWithSource(uri).setLowestPermittedRequestLevel(options.lowestRequestLevel).setAutoRotateEnabled(options.autoRotateEnabled).setResizeOptions(options.resizeOptions).setImageDecodeOptions(options.decodeOptions).setCacheChoice(options.cacheChoice).setProgressiveRenderingEnabled(options.progressiveRenderingEnabled).setLocalThumbnailPreviewsEnabled(options.localThumbnailPreviewsEnabled).setRequestPriority(options.requestPriority).setPostprocessor(options.postprocessor);
    }

    private ImageRequestOptions() {
        // Defaults: high priority, full fetch allowed, no auto-rotation or resizing, default
        // decode options and cache, no progressive rendering or local thumbnail previews, and no
        // postprocessor.
        this.requestPriority = Priority.HIGH;
        this.lowestRequestLevel = ImageRequest.RequestLevel.FULL_FETCH;
        this.autoRotateEnabled = false;
        this.resizeOptions = null;
        this.decodeOptions = ImageDecodeOptions.defaults();
        this.cacheChoice = ImageRequest.CacheChoice.DEFAULT;
        this.progressiveRenderingEnabled = false;
        this.localThumbnailPreviewsEnabled = false;
        this.postprocessor = null;
    }

    /**
     * Passing null means no resizing is requested for requests built afterwards.
     */
    public ImageRequestOptions setResizeOptions2(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    /**
     * A CutLongImageProcessor or GiantImageProcessor set here crops the bitmap of every request
     * built from these options; null leaves bitmaps as decoded.
     */
    public ImageRequestOptions setPostprocessor2(Postprocessor postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }
}
