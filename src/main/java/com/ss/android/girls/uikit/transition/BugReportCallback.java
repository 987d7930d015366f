/*
 * Shake handler for BaseActivity: on a shake it saves a screenshot of the current activity and
 * then opens the bug reporter screen.
 */
package com.ss.android.girls.uikit.transition;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.bug_reporter.ScreenshotHelper;
import com.ss.android.girls.bug_reporter.BugReporterActivity;
import com.ss.android.girls.utils.ShakeDetector;

public class BugReportCallback implements ShakeDetector.OnShakeListener {
    public static ChangeQuickRedirect redirect;
    final BaseActivity activity;

    BugReportCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // com.ss.android.girls.utils.ShakeDetector.OnShakeListener
    public void onShake() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2287, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2287, new Class[0], Void.TYPE);
            return;
        }
        // The screenshot is taken before the reporter starts, so it captures the activity the user
        // was on rather than the reporter.
        ScreenshotHelper.saveScreenshot(this.activity);
        this.activity.startActivity(new Intent(this.activity, BugReporterActivity.class));
    }
}
