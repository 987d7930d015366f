package com.ss.android.share.core.api;

import android.os.Handler;

import com.ss.android.share.core.model.ShareContent;

/**
 * Sends content to one platform; true when the platform accepted the request.
 */
public interface Sharelet extends ShareletBase {
    boolean share(ShareContent content, Handler handler);
}
