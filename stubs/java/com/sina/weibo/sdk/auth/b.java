// Stand-in for the Weibo SDK class com.sina.weibo.sdk.auth.b (the access token of a sign-in).
// a(Bundle) reads access_token, expires_in (seconds) and uid from Weibo's reply.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class b {
    private String token;
    private String uid;
    private long expiresMs;

    public static b a(Bundle values) {
        b t = new b();
        if (values != null) {
            t.token = values.getString("access_token");
            t.uid = values.getString("uid");
            try {
                t.expiresMs = Long.parseLong(String.valueOf(values.get("expires_in"))) * 1000L;
            } catch (NumberFormatException e) {
                t.expiresMs = 0L;
            }
        }
        return t;
    }

    /** The user id. */
    public String b() {
        return uid;
    }

    /** The access token. */
    public String c() {
        return token;
    }

    /** How long the token lasts, in ms. */
    public long d() {
        return expiresMs;
    }
}
