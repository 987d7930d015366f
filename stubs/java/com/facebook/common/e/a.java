// Stand-in for the log-report hook of the image library build the app was made with
// (com.facebook.common.e.a.b); Fresco 1.13 has no such hook, so nothing calls it here.
package com.facebook.common.e;

public class a {
    /** Receives a log line the image library wants reported. */
    public interface b {
        void a(String message);
    }
}
