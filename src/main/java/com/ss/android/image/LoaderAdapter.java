/*
 * Connects AsyncLoader to ImageLoader: load runs loadImage for a key, its ImageInfo and the
 * loadAnyway flag, and onLoaded passes the result and the views queued for that key to
 * onLoadComplete.
 */
package com.ss.android.image;

import android.widget.ImageView;

import com.ss.android.download.util.AsyncLoader;

import java.util.Collection;

public class LoaderAdapter implements AsyncLoader.Worker<String, ImageInfo, Boolean, ImageView, ImageLoader.LoadResult> {
    final ImageLoader imageLoader;
    
    LoaderAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public ImageLoader.LoadResult load(String key, ImageInfo image, Boolean arg) {
        // The flag is unboxed; displayImage enqueues a boxed primitive, so it is non-null on that
        // path.
        return imageLoader.loadImage(key, image, arg.booleanValue());
    }

    @Override
    public void onLoaded(String key, ImageInfo image, Boolean arg, Collection<ImageView> views, ImageLoader.LoadResult result) {
        imageLoader.onLoadComplete(key, image, views, result);
    }
}
