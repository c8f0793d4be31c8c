package com.zendeza.goodflashlight;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int switch_image_margin_bottom=0x7f040002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background_press=0x7f020001;
        public static final int flash_icon=0x7f020002;
        public static final int ic_icon=0x7f020003;
        public static final int ic_icon3=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int ic_launcher_flash_light=0x7f020006;
        public static final int ic_launcher_flash_light_xiaomi=0x7f020007;
        public static final int new_icon=0x7f020008;
        public static final int no_off=0x7f020009;
        public static final int no_off_press=0x7f02000a;
        public static final int sos=0x7f02000b;
        public static final int sos_press=0x7f02000c;
        public static final int test4=0x7f02000d;
        public static final int test_icon=0x7f02000e;
        public static final int test_icon2=0x7f02000f;
    }
    public static final class id {
        public static final int action_settings=0x7f080002;
        public static final int flash_switch=0x7f080001;
        public static final int root_relative=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
        public static final int open_error=0x7f050003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
