package com.bytedance.ies.net.http;

import com.ss.android.common.http.HttpClient;
import com.ss.android.common.http.SecondaryHttpClient;

public class HttpClientHolder {
    private static HttpClient primaryClient;
    private static SecondaryHttpClient secondaryClient;

    public static void setPrimaryClient(HttpClient client) {
        primaryClient = client;
    }

    public static HttpClient getPrimaryClient() {
        return primaryClient;
    }

    public static SecondaryHttpClient getSecondaryClient() {
        return secondaryClient;
    }
}
