package com.cyvalor.edrive.coach;

/**
 * Image resources of type 0x03 under package 0x7f. The low 16 bits are the entry index, 0x0000 to
 * 0x0028, given in name order with no gaps. These values are inlined into callers, so new IDs need
 * a rebuild of every user.
 */
public final class R$mipmap {
    public static final int about_icon=0x7f030000;
    public static final int ic_arrow_right=0x7f030001;
    public static final int ic_back=0x7f030002;
    public static final int ic_back_on=0x7f030003;
    public static final int ic_handle=0x7f030004;
    public static final int ic_handle_on=0x7f030005;
    public static final int ic_head_default=0x7f030006;
    public static final int ic_hint_bg=0x7f030007;
    public static final int ic_launcher=0x7f030008;
    public static final int ic_loading=0x7f030009;
    public static final int ic_login_logo=0x7f03000a;
    public static final int ic_login_phone_bg=0x7f03000b;
    public static final int ic_logo=0x7f03000c;
    public static final int ic_menu_pjgl=0x7f03000d;
    public static final int ic_menu_tsgl=0x7f03000e;
    public static final int ic_menu_wdbb=0x7f03000f;
    public static final int ic_menu_wdxx=0x7f030010;
    public static final int ic_menu_wdxy=0x7f030011;
    public static final int ic_menu_yygl=0x7f030012;
    public static final int ic_mine_grzl=0x7f030013;
    public static final int ic_mine_head_bg=0x7f030014;
    public static final int ic_mine_wyqj=0x7f030015;
    public static final int ic_msg=0x7f030016;
    public static final int ic_not_open=0x7f030017;
    public static final int ic_password=0x7f030018;
    public static final int ic_screen=0x7f030019;
    public static final int ic_screen_on=0x7f03001a;
    public static final int ic_username=0x7f03001b;
    public static final int ic_view=0x7f03001c;
    public static final int ic_view_on=0x7f03001d;
    /**
     * This shares its name with R$layout.loading but not its ID, because the type byte differs
     * (0x03 here, 0x04 there).
     */
    public static final int loading=0x7f03001e;
    public static final int page_num_white=0x7f03001f;
    public static final int page_num_yellow=0x7f030020;
    public static final int photo_select_album=0x7f030021;
    public static final int photo_select_camera=0x7f030022;
    public static final int tab_ic_cyq=0x7f030023;
    public static final int tab_ic_cyq_on=0x7f030024;
    public static final int tab_ic_home=0x7f030025;
    public static final int tab_ic_home_on=0x7f030026;
    public static final int tab_ic_mine=0x7f030027;
    public static final int tab_ic_mine_on=0x7f030028;
    
    
}
