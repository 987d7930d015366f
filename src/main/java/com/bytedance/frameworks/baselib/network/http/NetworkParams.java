package com.bytedance.frameworks.baselib.network.http;

/**
 * Parameters of the host's network stack.
 */
public class NetworkParams {
    /** The platform's default user agent (system property http.agent), null when unset. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
