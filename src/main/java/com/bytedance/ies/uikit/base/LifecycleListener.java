package com.bytedance.ies.uikit.base;

/**
 * Hears the resume, pause, stop and destroy of the screen (HostActivity or BaseFragment) it is registered with.
 */
public interface LifecycleListener {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
