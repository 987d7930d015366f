// Stand-in for the outside library class com.ss.android.common.applog.ApiErrorParser: turns a
// request failure into the status code the monitors report (the HTTP status when there is one).
package com.ss.android.common.applog;

import com.ss.android.http.legacy.client.HttpResponseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiErrorParser {
    /** HTTP status, or 2 timeout, 3 unknown host, 4 connect failure, 1 anything else. */
    public static int getStatusCode(Throwable t, String[] remoteHost) {
        if (t instanceof HttpResponseException) {
            return ((HttpResponseException) t).getStatusCode();
        }
        if (t instanceof SocketTimeoutException) {
            return 2;
        }
        if (t instanceof UnknownHostException) {
            return 3;
        }
        if (t instanceof ConnectException) {
            return 4;
        }
        return 1;
    }
}
