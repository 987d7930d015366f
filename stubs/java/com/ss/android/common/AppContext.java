// Stand-in for the outside library interface com.ss.android.common.AppContext: the app's identity as the
// analytics library asks for it (implemented by the app's AppInfoProvider).
package com.ss.android.common;

import android.content.Context;

public interface AppContext {
    Context getContext();

    String getAppName();

    String getVersion();

    String getChannel();

    String getSubChannel();

    int getVersionCode();

    String getDeviceId();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    int getAppId();

    String getExtraParam();

    long getExtraFlags();

    String getExtraVersion();

    String getExtraGroup();

    String getExtraFeature();
}
