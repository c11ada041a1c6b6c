package com.cyvalor.edrive.coach;

/**
 * String resources of type 0x06. Unlike the other classes here, the indexes do not follow name
 * order. The abc_ strings at 0x0000 to 0x000c sit below _sdcard_edrive_coach_cache_ at 0x000d, so
 * an ID can't be inferred from a name's position.
 */
public final class R$string {
    public static final int _sdcard_edrive_coach_cache_=0x7f06000d;
    public static final int _sdcard_edrive_coach_camera_=0x7f06000e;
    public static final int _username_letter=0x7f06000f;
    public static final int abc_action_bar_home_description=0x7f060000;
    public static final int abc_action_bar_home_description_format=0x7f060010;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f060011;
    public static final int abc_action_bar_up_description=0x7f060001;
    public static final int abc_action_menu_overflow_description=0x7f060002;
    public static final int abc_action_mode_done=0x7f060003;
    public static final int abc_activity_chooser_view_see_all=0x7f060004;
    public static final int abc_activitychooserview_choose_application=0x7f060005;
    public static final int abc_search_hint=0x7f060012;
    public static final int abc_searchview_description_clear=0x7f060006;
    public static final int abc_searchview_description_query=0x7f060007;
    public static final int abc_searchview_description_search=0x7f060008;
    public static final int abc_searchview_description_submit=0x7f060009;
    public static final int abc_searchview_description_voice=0x7f06000a;
    public static final int abc_shareactionprovider_share_with=0x7f06000b;
    public static final int abc_shareactionprovider_share_with_application=0x7f06000c;
    public static final int abc_toolbar_collapse_description=0x7f060013;
    public static final int action_settings=0x7f060014;
    public static final int app_name=0x7f060015;
    public static final int edit_txt_color=0x7f060016;
    public static final int hello_world=0x7f060017;
    public static final int status_bar_notification_info_overflow=0x7f060018;
    
    
}
