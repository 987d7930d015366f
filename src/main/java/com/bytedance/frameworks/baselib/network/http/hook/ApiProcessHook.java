package com.bytedance.frameworks.baselib.network.http.hook;

/**
 * Hook the network stack calls around each API request: URL rewriting and request outcome.
 */
public interface ApiProcessHook<T> {
    void onInit();

    String filterUrl(String url, boolean isFromCache);

    void onRequestSuccess(String url, long requestId, T requestInfo);

    void onRequestError(String url, Throwable throwable, long requestId, T requestInfo);
}
