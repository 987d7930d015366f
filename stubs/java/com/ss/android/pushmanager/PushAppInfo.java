// Stand-in for the outside push SDK interface com.ss.android.pushmanager.PushAppInfo: the app's identity
// as the push SDK asks for it.
package com.ss.android.pushmanager;

import android.content.Context;

public interface PushAppInfo {
    Context getContext();

    String getAppName();

    int getAid();

    String getChannel();

    String getVersionName();

    int getVersionCode();
}
