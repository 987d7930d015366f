/*
 * Extends BaseAppData's activity callbacks to track foreground time and to drive per-screen work.
 * On resume it refreshes alerts, settings, page stats, location and the red badge, and records
 * which activity resumed and when; on pause it adds the time since that resume to the total and
 * session counters. Resume and pause share mResumedActivityRef, mLastResumeTime and
 * mLastPauseTime, so how the two calls pair up decides how stay time is counted.
 */
package com.ss.android.girls.base.app;

import android.app.Activity;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.uikit.base.HostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppContext;
import com.ss.android.common.lifecycle.ActivityTracker;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.stats.PageStats;
import com.ss.android.girls.base.settings.DesktopBadgeManager;
import com.ss.android.girls.base.settings.PreferenceStore;
import com.ss.android.girls.base.settings.RedBadgeSettingsListener;
import com.ss.android.girls.shell.AppAlertManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.redbadge.RedBadgeController;

import java.lang.ref.WeakReference;

public class AppActivityLifecycle extends BaseAppData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppActivityLifecycle(AppContext appData, String query, String excludeQuery) {
        super(appData, query, excludeQuery);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 221, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 221, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // The parent's resume handling runs before the extra work below.
        super.onActivityResumed(activity);
        AppAlertManager.getInstance(activity).fetchAlertIfDue();
        PreferenceStore.getInstance().fetchSettings(activity, new RedBadgeSettingsListener());
        // Page statistics are recorded only for HostActivity screens that enable them; the pause
        // handler applies the same check so resume and pause stats stay paired.
        if (activity instanceof HostActivity) {
            if (((HostActivity) activity).isPageStatsEnabled()) {
                PageStats.onResume(activity);
            }
        }
        long time = System.currentTimeMillis();
        // Held weakly so a finished activity can still be collected; onActivityPaused compares the
        // pausing activity against it.
        mResumedActivityRef = new WeakReference(activity);
        mLastResumeTime = time;
        // A gap of more than 180000 ms since the last pause starts a new session: pausing at t=0
        // and resuming at t=200000 resets mSessionStayTime to 0, while resuming at t=100000 keeps
        // adding to it.
        if (time - mLastPauseTime > 180000) {
            mSessionStayTime = 0;
        }
        ActivityTracker.onActivityResumed(activity);
        if (Logger.debug()) {
            Logger.i("LocationHelper", "BaseAppData onActivityResumed tryRefreshLocation()");
        }
        LocationHelper.getInstance(activity).tryRefreshLocation();
        RedBadgeController.getInstance(activity).onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 222, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 222, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        if (activity instanceof HostActivity) {
            if (((HostActivity) activity).isPageStatsEnabled()) {
                PageStats.onPause(activity);
            }
        }
        DesktopBadgeManager.captureRedBadge(activity);
        PreferenceStore.getInstance().onActivityPaused(activity);
        long time = System.currentTimeMillis();
        Activity refActivity = mResumedActivityRef != null ? (Activity) mResumedActivityRef.get() : null;
        // Five seconds is the fallback when the pausing activity is not the one recorded at
        // resume, or that reference was already cleared.
        long duration = 5;
        if (refActivity != null && refActivity == activity) {
            // Whole seconds since the matching resume: resume at 10000 ms and pause at 13500 ms
            // gives 3, while anything under one second truncates to 0 and is counted as 2.
            duration = (time - mLastResumeTime) / 1000;
            if (duration <= 0) {
                duration = 2;
            }
        }
        mTotalStayTime = mTotalStayTime + duration;
        mSessionStayTime += duration;
        mLastPauseTime = time;
        // Clearing the reference means a second pause without a new resume falls back to the
        // five-second duration.
        if (mResumedActivityRef != null) {
            mResumedActivityRef.clear();
        }
        RedBadgeController.getInstance(activity).onPause();
    }
}
