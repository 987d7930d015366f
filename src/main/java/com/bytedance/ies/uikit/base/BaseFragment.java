/*
 * Base fragment that tracks its own lifecycle in three flags (resumed, viewCreated, destroyed) and
 * relays resume, pause, stop and destroy events to the LifecycleListener objects in its container.
 * Subclasses read the flags through isActive and isViewCreated or directly, since they are
 * protected. Listeners are notified after the superclass callback has run, and the container is
 * emptied on destroy so listeners never outlive the fragment.
 */
package com.bytedance.ies.uikit.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bytedance.common.utility.collection.ListenerContainer;

import java.util.Iterator;

public abstract class BaseFragment extends Fragment {
    private static final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
    /**
     * Set only in onDestroy and reset to false in onCreate.
     */
    protected boolean destroyed;
    protected boolean enabled = true;
    private ListenerContainer<LifecycleListener> listeners = new ListenerContainer<>();
    protected boolean resumed;
    protected boolean viewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All flags are reset here, so a fragment that goes through onCreate again starts from a
        // clean state.
        this.resumed = false;
        this.viewCreated = false;
        this.destroyed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Adds an entry before the superclass saves state, so the saved bundle always holds at
            // least this key.
            outState.putBoolean(WORKAROUND_FOR_BUG_19917_KEY, true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Null entries in the container are skipped in this and the other relay loops.
        if (!this.listeners.isEmpty()) {
            Iterator<LifecycleListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = it.next();
                if (listener != null) {
                    listener.onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // resumed is not cleared here, so isActive stays true between onPause and onStop.
        super.onPause();
        if (!this.listeners.isEmpty()) {
            Iterator<LifecycleListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = it.next();
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
        if (!this.listeners.isEmpty()) {
            Iterator<LifecycleListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = it.next();
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared again in case onDestroyView did not run before destruction.
        this.viewCreated = false;
        this.destroyed = true;
        if (!this.listeners.isEmpty()) {
            Iterator<LifecycleListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                LifecycleListener listener = it.next();
                if (listener != null) {
                    listener.onDestroy();
                }
            }
            // Cleared after the final notification so no listener receives events or is held after
            // destroy; it is cleared only when the container was non-empty.
            this.listeners.clear();
        }
    }

    /**
     * Reports the resumed flag, which is true from onResume until onStop.
     */
    public boolean isActive() {
        return this.resumed;
    }

    public boolean isViewCreated() {
        return this.viewCreated;
    }
}
