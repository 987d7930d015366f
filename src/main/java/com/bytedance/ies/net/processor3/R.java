package com.bytedance.ies.net.processor3;

public final class R {

    public static final class string {

        public static final int app_name = 0x7f070044;
        public static final int hours_ago = 0x7f0700cb;
        public static final int just_now = 0x7f0700f4;
        public static final int minutes_ago = 0x7f07012f;
    }
}
