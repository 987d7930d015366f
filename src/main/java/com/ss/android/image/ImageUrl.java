package com.ss.android.image;

import com.ss.android.http.legacy.model.NameValuePair;

import java.util.List;

/**
 * One mirror URL of an image, with the extra request headers its download needs.
 */
public class ImageUrl {
    public final String url;
    public List<NameValuePair> extra;

    public ImageUrl(String url) {
        this.url = url;
    }
}
