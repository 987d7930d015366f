/*
 * Base activity that registers a local receiver for ACTION_EXIT_APP in onCreate and unregisters it
 * in onDestroy. It keeps mActive in step with resume and pause. It passes resume, pause, stop and
 * destroy on to registered LifecycleListeners. It forwards create, destroy and activity results to
 * the callbacks in ActivityCallbacks, each only when that callback is set.
 */
package com.bytedance.ies.uikit.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity base of every screen: knows whether it is resumed, passes its lifecycle to registered listeners and
 * to the process-wide ActivityCallbacks hooks, and finishes when the app-exit broadcast arrives.
 */
public class HostActivity extends AppCompatActivity {
    public static final String ACTION_EXIT_APP = "com.ss.android.common.app.action.exit_app";

    /**
     * Listeners are kept unique and in registration order. Each dispatch loops over a copy, so a
     * listener may register or unregister itself during a callback without breaking the loop.
     */
    private final List<LifecycleListener> mLifecycleListeners = new ArrayList<>();
    private FinishReceiver mFinishReceiver;
    private boolean mActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is tied to this activity; onDestroy unregisters it only when it was
        // created.
        mFinishReceiver = new FinishReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, new IntentFilter(ACTION_EXIT_APP));
        ActivityCallbacks.ActivityLifecycleCallback callback = ActivityCallbacks.getActivityCallback();
        if (callback != null) {
            callback.onActivityCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        for (LifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActive = false;
        for (LifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFinishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver);
        }
        // Listeners hear onDestroy before the list is cleared, so none stays referenced once the
        // activity is destroyed.
        for (LifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onDestroy();
        }
        mLifecycleListeners.clear();
        ActivityCallbacks.ActivityLifecycleCallback callback = ActivityCallbacks.getActivityCallback();
        if (callback != null) {
            callback.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityCallbacks.ActivityResultCallback callback = ActivityCallbacks.getResultCallback();
        // A callback that returns true consumes the result and super is skipped, so this
        // activity's fragments do not receive it.
        if (callback != null && callback.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void registerLifecycleListener(LifecycleListener listener) {
        // Null and an already registered listener are ignored.
        if (listener != null && !mLifecycleListeners.contains(listener)) {
            mLifecycleListeners.add(listener);
        }
    }

    public void unregisterLifecycleListener(LifecycleListener listener) {
        mLifecycleListeners.remove(listener);
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActive() {
        return mActive;
    }

    /**
     * Hook a screen calls before super.onCreate (BrowserActivity); nothing by default.
     */
    public void beforeCreate() {
    }

    /**
     * These defaults can be overridden: page stats on, a black status bar and swipe back allowed.
     */
    public boolean isPageStatsEnabled() {
        return true;
    }

    public int getStatusBarColor() {
        return getResources().getColor(android.R.color.black);
    }

    public boolean isSwipeBackDisabled() {
        return false;
    }
}
