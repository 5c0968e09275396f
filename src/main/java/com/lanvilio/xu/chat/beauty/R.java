package com.lanvilio.xu.chat.beauty;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int gray_15 = 2130968577;
        public static final int gray_light = 2130968576;
        public static final int gray_medium = 2130968578;
        public static final int white = 2130968580;
        public static final int black = 2130968581;
        public static final int gray_dark = 2130968579;
    }

    public static final class dimen {
        public static final int activity_vertical_margin = 2131034113;
        public static final int activity_horizontal_margin = 2131034112;
    }

    public static final class drawable {
        public static final int send_button = 2130837514;
        public static final int send_edit = 2130837515;
        public static final int tubiao = 2130837516;
        public static final int back3 = 2130837505;
        public static final int button = 2130837506;
        public static final int eee = 2130837507;
        public static final int incoming = 2130837509;
        public static final int outgoing = 2130837510;
        public static final int p = 2130837511;
        public static final int p1 = 2130837512;
        public static final int rrr = 2130837513;
        public static final int ic_launcher = 2130837508;
        public static final int back2 = 2130837504;
    }

    public static final class id {
        public static final int appx_banner_container = 2131296260;
        public static final int tv1 = 2131296264;
        public static final int lv = 2131296257;
        public static final int tv = 2131296268;
        public static final int img1 = 2131296265;
        public static final int img2 = 2131296269;
        public static final int bt = 2131296259;
        public static final int ttv = 2131296266;
        public static final int et = 2131296258;
        public static final int action_settings = 2131296270;
        public static final int img = 2131296267;
        public static final int appx_interstitial_btn = 2131296261;
        public static final int ttv1 = 2131296262;
        public static final int ll = 2131296256;
        public static final int ll1 = 2131296263;
    }

    public static final class layout {
        public static final int banner = 2130903041;
        public static final int tianchong_from = 2130903043;
        public static final int activity_main = 2130903040;
        public static final int interstitial = 2130903042;
        public static final int tianchong_send = 2130903044;
    }

    public static final class menu {
        public static final int main = 2131230720;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int action_settings = 2131099649;
        public static final int hello_world = 2131099650;
    }

    public static final class style {
        public static final int AppTheme = 2131165185;
        public static final int chat_date_style = 2131165186;
        public static final int AppBaseTheme = 2131165184;
    }
}
