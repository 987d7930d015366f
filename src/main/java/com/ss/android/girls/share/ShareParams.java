package com.ss.android.girls.share;

import com.ss.android.image.ImageInfo;

/**
 * A plain mutable holder with no defaults. Unset fields stay null or false.
 */
public class ShareParams {
    /** The thumbnail gets a play mark. */
    public boolean isVideo;
    public boolean qqEnabled;
    /** The thumbnail gets a GIF mark. */
    public boolean isGif;
    public ImageInfo image;
    public ImageInfo thumbnail;
    public boolean showLoading;
    public String[] imagePaths;
    public String title;
    public String description;
    public String targetUrl;
}
