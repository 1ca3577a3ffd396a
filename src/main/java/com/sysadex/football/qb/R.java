package com.sysadex.football.qb;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int btn_close=0x7f020001;
        public static final int dialog_bg_click=0x7f020002;
        public static final int dialog_bg_normal=0x7f020003;
        public static final int dialog_button_colorlist=0x7f020004;
        public static final int dialog_button_submit=0x7f020005;
        public static final int dialog_cut_line=0x7f020006;
        public static final int dialog_split_h=0x7f020007;
        public static final int dialog_split_v=0x7f020008;
        public static final int popup_bg=0x7f020009;
        public static final int refresh=0x7f02000a;
        public static final int refresh_button=0x7f02000b;
        public static final int refresh_push=0x7f02000c;
        public static final int ui_ad=0x7f02000d;
    }
    public static final class layout {
        public static final int dialog_alert=0x7f030000;
        public static final int plugin_ads=0x7f030001;
        public static final int plugin_login=0x7f030002;
    }
    public static final class id {
        public static final int dialog_button_group=0x7f060004;
        public static final int dialog_content_view=0x7f060003;
        public static final int dialog_divider=0x7f060001;
        public static final int dialog_message=0x7f060002;
        public static final int dialog_split_v=0x7f060006;
        public static final int dialog_title=0x7f060000;
        public static final int image_ad=0x7f060008;
        public static final int image_close=0x7f060009;
        public static final int left_button=0x7f060005;
        public static final int password=0x7f06000c;
        public static final int right_button=0x7f060007;
        public static final int tips=0x7f06000e;
        public static final int txt_password=0x7f06000d;
        public static final int txt_username=0x7f06000b;
        public static final int username=0x7f06000a;
    }
    public static final class string {
        public static final int plugin_accountSwitch=0x7f040011;
        public static final int plugin_achievement=0x7f040008;
        public static final int plugin_antiAddictionQuery=0x7f04000d;
        public static final int plugin_cancel=0x7f040004;
        public static final int plugin_center=0x7f040009;
        public static final int plugin_data=0x7f040016;
        public static final int plugin_exit=0x7f04000e;
        public static final int plugin_hideTool=0x7f04000b;
        public static final int plugin_login=0x7f040003;
        public static final int plugin_login_account=0x7f040001;
        public static final int plugin_login_password=0x7f040002;
        public static final int plugin_login_title=0x7f040000;
        public static final int plugin_logout=0x7f040012;
        public static final int plugin_pause=0x7f04000f;
        public static final int plugin_pay=0x7f040006;
        public static final int plugin_pay_content=0x7f040005;
        public static final int plugin_rank=0x7f040007;
        public static final int plugin_realNameRegister=0x7f04000c;
        public static final int plugin_showTool=0x7f04000a;
        public static final int plugin_submitLoginGameRole=0x7f040013;
        public static final int plugin_sure=0x7f040010;
        public static final int plugin_tips=0x7f040014;
        public static final int plugin_waiting=0x7f040015;
        public static final int app_name=0x7f040017;
        public static final int confirm=0x7f040019;
        public static final int downloading=0x7f04001a;
        public static final int update_failed=0x7f040018;
        public static final int find_new_version=0x7f04001b;
        public static final int update_message=0x7f04001c;
        public static final int quit_cancel=0x7f04001d;
        public static final int gov_update=0x7f04001e;
        public static final int check_update=0x7f04001f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int FlAlertDialog=0x7f050002;
    }
}
