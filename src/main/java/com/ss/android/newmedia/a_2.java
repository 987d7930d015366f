package com.ss.android.newmedia;

/**
 * Server addresses of the app.
 */
public class a_2 {
    /** Version check of the app update. */
    public static final String d = "https://api.example/check_version/v6/";
}
