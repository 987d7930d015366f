/*
 * Reports an HTTP answer with an error status; being an IOException, it is caught together with
 * network failures, and getStatusCode gives the numeric status.
 */
package com.ss.android.http.legacy.client;

import java.io.IOException;

/**
 * An HTTP answer with an error status.
 */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
