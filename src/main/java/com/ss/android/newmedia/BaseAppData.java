package com.ss.android.newmedia;

import android.app.Activity;

import com.ss.android.common.AppContext;

import java.lang.ref.WeakReference;

/**
 * The app's own data for the shared libraries: its identity, and the stay-time bookkeeping of the screen in front,
 * which subclasses keep in onActivityResumed/onActivityPaused.
 */
public class BaseAppData {
    private static BaseAppData sInstance;

    protected final AppContext mAppContext;
    protected WeakReference<Activity> mResumedActivityRef;
    protected long mLastResumeTime;
    protected long mLastPauseTime;
    protected long mSessionStayTime;
    protected long mTotalStayTime;

    public BaseAppData(AppContext appContext, String query, String excludeQuery) {
        mAppContext = appContext;
        sInstance = this;
    }

    public static BaseAppData getInstance() {
        return sInstance;
    }

    public AppContext getAppConfig() {
        return mAppContext;
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }
}
