/*
 * Lazily created singleton that gives the push manager the app's identity: a fixed name and aid,
 * the channel, and the version name and code from the manifest. All of these are read through the
 * Application stored at first creation.
 */
package com.ss.android.girls.base.push;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.utility.meta.ManifestData;
import com.ss.android.girls.base.app.AppInfoProvider;
import com.ss.android.girls.base.app.AppInfoUtils;
import com.ss.android.pushmanager.PushAppInfo;

public class PushConfig implements PushAppInfo {

    private static volatile PushConfig sInstance;
    private static Application sApplication;

    private PushConfig() {
    }

    /**
     * Double-checked creation on the volatile field; only the first call's application is kept,
     * and later arguments are ignored.
     */
    public static PushConfig getInstance(Application application) {
        if (sInstance == null) {
            synchronized (AppInfoProvider.class) {
                if (sInstance== null) {
                    sInstance = new PushConfig();
                    sApplication = application;
                }
            }
        }

        return sInstance;
    }

    @Override
    public Context getContext() {
        return sApplication;
    }

    @Override
    public String getAppName() {
        return "girls";
    }

    @Override
    public int getAid() {
        return 1234;
    }

    @Override
    public String getChannel() {
        return AppInfoUtils.getChannel(getContext());
    }

    @Override
    public String getVersionName() {
        // The version name and code come from the manifest meta-data keys SS_VERSION_NAME and
        // SS_VERSION_CODE.
        return ManifestData.getString(sApplication, "SS_VERSION_NAME");
    }

    @Override
    public int getVersionCode() {
        return ManifestData.getInt(sApplication, "SS_VERSION_CODE");
    }
}
