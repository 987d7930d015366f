/*
 * Base screen for the app. onCreate applies, in this order, the enter transition, the window
 * features, the subclass layout and the status bar colours, and finish applies the matching exit
 * transition. Transitions flow through AnimUtils into overrideTransition, since plain
 * overridePendingTransition is a no-op here. In local test builds, a shake detector started on
 * resume and stopped on pause opens the bug reporter. Permission results are passed on to every
 * registered listener.
 */
package com.ss.android.girls.uikit.transition;

import android.os.Bundle;

import com.bytedance.ies.uikit.base.HostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.bug_reporter.IssueSender;
import com.ss.android.girls.uikit.R;
import com.ss.android.girls.utils.ChannelUtils;
import com.ss.android.girls.utils.ShakeDetector;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends HostActivity {
    public static ChangeQuickRedirect redirect;

    /**
     * Subclasses return false to skip the dark status bar attempt in initStatusBar.
     */
    public boolean isDarkStatusBarAllowed() {
        return true;
    }

    /**
     * Type handed to AnimUtils on both create and finish; 0 selects the slide pair.
     */
    public int getAnimType() {
        return 0;
    }

    /**
     * Fallback status bar colour, used only when dark status bar icons could not be applied.
     */
    public int getDarkStatusBarColor() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 2296, new Class[0], Integer.TYPE) ? ((Integer)
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2296, new Class[0], Integer.TYPE)).intValue() : getResources().getColor(R.color.bg_status_bar);
    }

    public abstract int getLayoutId();

    @Override
    public int getStatusBarColor() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 2297, new Class[0], Integer.TYPE) ? ((Integer)
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2297, new Class[0], Integer.TYPE)).intValue() : getResources().getColor(R.color.title_bar_bg_day);
    }

    /**
     * Sets the normal colour first. If dark icons are allowed but StatusBarUtils reports failure,
     * the colour is replaced by the dark fallback and statusBarLight is cleared.
     */
    public void initStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2295, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2295, new Class[0], Void.TYPE);
            return;
        }
        getWindow().setStatusBarColor(getStatusBarColor());
        if (isDarkStatusBarAllowed() && !StatusBarUtils.applyDarkStatusBar(this)) {
            this.statusBarLight = false;
            getWindow().setStatusBarColor(getDarkStatusBarColor());
        }
    }

    public void initWindowFeatures() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2294, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2294, new Class[0], Void.TYPE);
            return;
        }
        // Window features must be requested before setContentView, which onCreate respects by
        // calling this first.
        supportRequestWindowFeature(10);
    }

    /**
     * Final, so no subclass can turn swipe-back off.
     */
    @Override
    public final boolean isSwipeBackDisabled() {
        return false;
    }

    /**
     * Order matters: window features come before setContentView, and initStatusBar runs once the
     * window has its content.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 2291, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, 2291, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        AnimUtils.overrideEnterTransition(this, getAnimType());
        initWindowFeatures();
        setContentView(getLayoutId());
        initStatusBar();
        // Only local test channel builds get a shake detector. Elsewhere it stays null and the
        // pause and resume hooks skip it.
        if (ChannelUtils.isLocalTest(this)) {
            IssueSender.INSTANCE.config("bug_owner", 12106);
            this.shakeDetector = new ShakeDetector(this);
            shakeDetector.setOnShakeListener(new BugReportCallback(this));
        }
    }

    /**
     * Stops shake listening while the screen is not in front; onResume starts it again.
     */
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2293, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2293, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (this.shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, redirect, false, 2288, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, redirect, false, 2288, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listeners run in no fixed order, since they sit in a HashSet. Adding or removing a
        // listener from inside its callback would change the set while it is being iterated.
        for (PermissionResultListener listener : permissionListeners) {
            listener.onPermissionResult(permissions, grantResults);
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2292, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2292, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (this.shakeDetector != null) {
            shakeDetector.start();
        }
    }

    // Ignored; transitions are applied through overrideTransition.
    public void overridePendingTransition(int enterAnim, int exitAnim) {
    }

    /**
     * Bypasses this class's empty overridePendingTransition by calling the superclass directly.
     */
    public void overrideTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.isSupport(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, redirect, false, 2298, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, redirect, false, 2298, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 2299, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 2299, new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Runs after super.finish, so the exit pair replaces the default closing animation.
        AnimUtils.overrideExitTransition(this, getAnimType());
    }

    public interface PermissionResultListener {
        void onPermissionResult(String[] permissions, int[] grantResults);
    }

    /**
     * Starts true and is cleared only by initStatusBar when dark icons could not be applied.
     */
    private boolean statusBarLight = true;
    private ShakeDetector shakeDetector;
    /**
     * Because this is a set, registering the same listener twice still delivers each result once,
     * and a single removal unregisters it.
     */
    private Set<PermissionResultListener> permissionListeners = new HashSet();

    public void addPermissionResultListener(PermissionResultListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, 2289, new Class[]{PermissionResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, 2289, new Class[]{PermissionResultListener.class}, Void.TYPE);
        } else {
            this.permissionListeners.add(listener);
        }
    }

    public void removePermissionResultListener(PermissionResultListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, 2290, new Class[]{PermissionResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, 2290, new Class[]{PermissionResultListener.class}, Void.TYPE);
        } else {
            this.permissionListeners.remove(listener);
        }
    }
}
