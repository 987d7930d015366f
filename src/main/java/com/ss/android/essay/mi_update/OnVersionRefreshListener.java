package com.ss.android.essay.mi_update;

public interface OnVersionRefreshListener {
    /**
     * A newer version is known; the host should offer it after the given number of seconds.
     */
    void onVersionRefresh(int seconds);
}
