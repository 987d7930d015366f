package com.ss.android.girls.mvp;

public final class R {
    public static final class anim {
        public static final int half_fade_in = 2131034131;
        public static final int half_fade_out = 2131034132;
    }

    public static final class drawable {
        public static final int plugin_loading_text = 2130837888;
        public static final int plugin_splash = 2130837889;
    }

    public static final class string {
        public static final int app_name = 2131165252;
        public static final int hours_ago = 2131165387;
        public static final int just_now = 2131165428;
        public static final int minutes_ago = 2131165487;
    }
}
