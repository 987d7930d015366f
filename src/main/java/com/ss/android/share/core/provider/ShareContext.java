/*
 * Supplies the app credentials and Activity that each sharer factory reads when building a
 * platform sharer.
 */
package com.ss.android.share.core.provider;

import android.app.Activity;

public abstract interface ShareContext {
    public abstract String getAppId();

    public abstract String getAppKey();

    public abstract String getAppSecret();

    public abstract Activity getActivity();

    public abstract String getPlatformKey();
}
