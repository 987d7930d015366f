package com.ss.android.girls.bug_reporter;

public final class R {
    public static final class anim {
        public static final int half_fade_in = 2131034131;
        public static final int half_fade_out = 2131034132;
    }

    public static final class drawable {
        public static final int bug_reporter_ic_close = 2130837656;
        public static final int bug_reporter_ic_delete = 2130837657;
        public static final int bug_reporter_ic_send = 2130837658;
        public static final int plugin_loading_text = 2130837888;
        public static final int plugin_splash = 2130837889;
    }

    public static final class id {
        public static final int clear_drawing = 2131624070;
        public static final int et_content = 2131624069;
        public static final int et_title = 2131624068;
        public static final int fl_parent = 2131624144;
        public static final int iv_close = 2131624066;
        public static final int iv_send = 2131624067;
        public static final int screenshot_container_lyt = 2131624071;
        public static final int screenshot_image_view = 2131624072;
        public static final int webview = 2131624145;
    }

    public static final class layout {
        public static final int activity_bugreporter = 2130968603;
        public static final int activity_web_login = 2130968617;
    }

    public static final class string {
        public static final int app_name = 2131165252;
        public static final int hours_ago = 2131165387;
        public static final int just_now = 2131165428;
        public static final int minutes_ago = 2131165487;
    }

    public static final class style {
        public static final int title_style = 2131362257;
    }
}
