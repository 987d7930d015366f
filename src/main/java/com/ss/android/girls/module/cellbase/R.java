package com.ss.android.girls.module.cellbase;

public final class R {
    public static final class anim {
        public static final int half_fade_in = 0x7f050013;
        public static final int half_fade_out = 0x7f050014;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090078;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090079;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f09007a;
    }
    public static final class drawable {
        public static final int plugin_loading_text = 0x7f020180;
        public static final int plugin_splash = 0x7f020181;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0e000d;
    }
    public static final class string {
        public static final int app_name = 0x7f070044;
        public static final int hours_ago = 0x7f0700cb;
        public static final int just_now = 0x7f0700f4;
        public static final int minutes_ago = 0x7f07012f;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 0x010100c4, 0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9 };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
    public static final class attr {
        public static final int layoutManager = 0x7f0100f6;
        public static final int reverseLayout = 0x7f0100f8;
        public static final int spanCount = 0x7f0100f7;
        public static final int stackFromEnd = 0x7f0100f9;
    }
}
