package com.bytedance.ies.sm.service;

public final class R {
    public static final class string {
        public static final int app_name = 2131165252;
    }
}
