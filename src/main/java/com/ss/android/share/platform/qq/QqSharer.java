package com.ss.android.share.platform.qq;

import android.app.Activity;
import android.os.Handler;

import com.ss.android.share.core.api.ShareHandler;
import com.ss.android.share.core.api.Sharelet;
import com.ss.android.share.core.model.ShareContent;

/**
 * QQ sharer. The app offers no QQ share (its callers refuse QQ before dispatch), so share reports
 * false; isAvailable tells whether the QQ app is installed.
 */
public class QqSharer implements ShareHandler, Sharelet {
    protected final Activity activity;
    protected final String appKey;
    protected final String appSecret;

    public QqSharer(Activity activity, String appKey, String appSecret) {
        this.activity = activity;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    protected String packageName() {
        return "com.tencent.mobileqq";
    }

    @Override
    public boolean isAvailable() {
        try {
            return activity != null && activity.getPackageManager().getPackageInfo(packageName(), 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean share(ShareContent content, Handler handler) {
        return false;
    }
}
