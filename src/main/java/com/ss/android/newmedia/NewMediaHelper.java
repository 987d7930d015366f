package com.ss.android.newmedia;

/**
 * The app-wide helper of the web pages.
 */
public class NewMediaHelper {
    private static final NewMediaHelper INSTANCE = new NewMediaHelper();

    public static NewMediaHelper getInstance() {
        return INSTANCE;
    }
}
