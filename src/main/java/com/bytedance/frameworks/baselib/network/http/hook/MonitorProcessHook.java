package com.bytedance.frameworks.baselib.network.http.hook;

/**
 * Hook the network stack calls with the timing of each finished API request.
 */
public interface MonitorProcessHook<T> {
    void onApiSuccess(long startTime, long endTime, String url, String retry, T requestInfo);

    void onApiError(long startTime, long endTime, String url, String retry, T requestInfo, Throwable throwable);
}
