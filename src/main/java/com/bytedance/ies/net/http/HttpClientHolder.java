/*
 * Keeps process-wide static HTTP client references: setPrimaryClient stores the primary client and
 * getPrimaryClient returns it, with no synchronization between the two.
 */
package com.bytedance.ies.net.http;

import com.ss.android.common.http.IHttpClient;
import com.ss.android.common.http.SecondaryHttpClient;

public class HttpClientHolder {
    private static IHttpClient primaryClient;
    private static SecondaryHttpClient secondaryClient;

    public static void setPrimaryClient(IHttpClient client) {
        primaryClient = client;
    }

    public static IHttpClient getPrimaryClient() {
        return primaryClient;
    }

    public static SecondaryHttpClient getSecondaryClient() {
        return secondaryClient;
    }
}
