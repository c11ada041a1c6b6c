/*
 * Static fields shared across the app: the current activity, the session token and its expiry, the
 * user name, screen metrics and push settings. PrefsStore.loadPrefs loads several of these from
 * preferences, and AppUtils.initScreenSize fills in the screen sizes.
 */
package com.cyvalor.edrive.coach.core;

import android.app.Activity;

/**
 * 存放应用程序全局变量
 */
public class AppState {
    public  static Activity activity=null;

    //用户名
    public static String userName;
    //token
    public static String token = "";
    //token时效
    public static Long tokenExpiry = 0L;
    //屏幕宽度
    public static Integer screenWidth;
    //内容高度
    public static int contentHeight;
    //屏幕全高
    public static Integer fullHeight;
    //是否启用推送
    public static boolean pushSwitch;
    //设备token
    public static String deviceToken;
}
