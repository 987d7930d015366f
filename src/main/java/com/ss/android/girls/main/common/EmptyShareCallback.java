/*
 * Share callback that ignores the result; ShareDialog uses it until setShareCallback supplies
 * another.
 */
package com.ss.android.girls.main.common;

import com.ss.android.girls.share.channel.ShareCallback;

public class EmptyShareCallback implements ShareCallback {
    final ShareDialog dialog;

    EmptyShareCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean status) {

    }
}
