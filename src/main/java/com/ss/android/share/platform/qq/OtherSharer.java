package com.ss.android.share.platform.qq;

import android.app.Activity;

/**
 * QZone sharer: as QqSharer, for the QZone app.
 */
public class OtherSharer extends QqSharer {
    public OtherSharer(Activity activity, String appKey, String appSecret) {
        super(activity, appKey, appSecret);
    }

    @Override
    protected String packageName() {
        return "com.qzone";
    }
}
