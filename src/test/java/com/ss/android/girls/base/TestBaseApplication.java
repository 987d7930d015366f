package com.ss.android.girls.base;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's SoLoader gets no native library dir here. */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
