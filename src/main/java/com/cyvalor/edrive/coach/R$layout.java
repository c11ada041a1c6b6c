package com.cyvalor.edrive.coach;

/**
 * Layout resource IDs in the Android 0xPPTTEEEE form: package 0x7f, type 0x04, then a 16-bit entry
 * index. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it. A changed ID reaches only callers that are recompiled. Entries here run from 0x0000 to
 * 0x003b with no gaps, and the index follows the alphabetical order of the names.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item=0x7f040000;
    public static final int abc_action_bar_up_container=0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f040002;
    public static final int abc_action_menu_item_layout=0x7f040003;
    public static final int abc_action_menu_layout=0x7f040004;
    public static final int abc_action_mode_bar=0x7f040005;
    public static final int abc_action_mode_close_item_material=0x7f040006;
    public static final int abc_activity_chooser_view=0x7f040007;
    public static final int abc_activity_chooser_view_list_item=0x7f040008;
    public static final int abc_alert_dialog_material=0x7f040009;
    public static final int abc_dialog_title_material=0x7f04000a;
    public static final int abc_expanded_menu_layout=0x7f04000b;
    public static final int abc_list_menu_item_checkbox=0x7f04000c;
    public static final int abc_list_menu_item_icon=0x7f04000d;
    public static final int abc_list_menu_item_layout=0x7f04000e;
    public static final int abc_list_menu_item_radio=0x7f04000f;
    public static final int abc_popup_menu_item_layout=0x7f040010;
    public static final int abc_screen_content_include=0x7f040011;
    public static final int abc_screen_simple=0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode=0x7f040013;
    public static final int abc_screen_toolbar=0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line=0x7f040015;
    public static final int abc_search_view=0x7f040016;
    public static final int abc_select_dialog_material=0x7f040017;
    public static final int abc_simple_dropdown_hint=0x7f040018;
    /**
     * Entry indexes must stay unique within type 0x04. The 25 abc_ layouts take 0x0000 to 0x0018,
     * so the first entry after them is 0x0019.
     */
    public static final int about=0x7f040019;
    public static final int appointment_manage=0x7f04001a;
    public static final int comment_manage=0x7f04001b;
    public static final int dialog_confirm=0x7f04001c;
    public static final int dialog_download_progress=0x7f04001d;
    public static final int dialog_photo_select=0x7f04001e;
    public static final int dialog_prompt=0x7f04001f;
    public static final int dialog_version_update=0x7f040020;
    public static final int feedback=0x7f040021;
    public static final int frame_center=0x7f040022;
    public static final int frame_cheyouquan=0x7f040023;
    public static final int frame_home=0x7f040024;
    public static final int frame_main=0x7f040025;
    public static final int frame_mine=0x7f040026;
    public static final int leave=0x7f040027;
    public static final int loading=0x7f040028;
    public static final int my_load_progress=0x7f040029;
    public static final int notification_media_action=0x7f04002a;
    public static final int notification_media_cancel_action=0x7f04002b;
    public static final int notification_template_big_media=0x7f04002c;
    public static final int notification_template_big_media_narrow=0x7f04002d;
    public static final int notification_template_lines=0x7f04002e;
    public static final int notification_template_media=0x7f04002f;
    public static final int notification_template_part_chronometer=0x7f040030;
    public static final int notification_template_part_time=0x7f040031;
    public static final int public_webview=0x7f040032;
    public static final int recovered_password=0x7f040033;
    public static final int reset_password=0x7f040034;
    public static final int select_dialog_item_material=0x7f040035;
    public static final int select_dialog_multichoice_material=0x7f040036;
    public static final int select_dialog_singlechoice_material=0x7f040037;
    public static final int style_title=0x7f040038;
    public static final int style_viewpager=0x7f040039;
    public static final int support_simple_spinner_dropdown_item=0x7f04003a;
    public static final int user_login=0x7f04003b;
    
    
}
