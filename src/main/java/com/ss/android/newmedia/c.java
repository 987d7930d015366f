package com.ss.android.newmedia;

/**
 * The app's settings for the shared screens and share links.
 */
public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** utm_medium of share links, the same value the app's share code sends. */
    public String m() {
        return "android";
    }
}
