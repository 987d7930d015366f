/*
 * Supplies the share SDK with the activity, fixed app ids and keys, and a cache directory under
 * external storage named after the activity's package.
 */
package com.ss.android.girls.share.sdk;

import android.app.Activity;
import android.os.Environment;

import com.ss.android.share.core.provider.ShareContext;

public class ShareConfig implements ShareContext {
    private Activity activity;
    private String cachePath;

    public ShareConfig(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            String packageName = activity.getPackageName();
            // Set only for a non-null activity; otherwise getCachePath returns null. Example:
            // package a.b gives the external storage path followed by /Android/data/a.b/cache/.
            this.cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + "/cache/";
        }

    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public String getAppId() {
        return "YOUR_WEIXIN_APP_ID";
    }

    public String getCachePath() {
        return this.cachePath;
    }

    @Override
    public String getAppKey() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getPlatformKey() {
        // Read from the mutable static ShareConstants.appId on each call, so a later assignment
        // there takes effect.
        return ShareConstants.appId;
    }

    @Override
    public String getAppSecret() {
        return null;
    }
}
