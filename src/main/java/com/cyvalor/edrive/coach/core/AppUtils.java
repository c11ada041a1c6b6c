/*
 * Static helpers used across screens: reading the app version, tracking registered activities so
 * exitApp can finish them and end the process, hiding the keyboard, showing toasts, building
 * layout params, checking phone numbers and network state, and measuring the screen.
 * initScreenSize measures width, content height and full height once, stores them in the local
 * database, and on later launches restores them into AppState without measuring again.
 * isNetworkAvailable and getStatusBarHeight read AppState.activity, so it must be set before
 * either is called.
 */
package com.cyvalor.edrive.coach.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalor.edrive.coach.entity.ScreenInfo;
import com.cyvalor.edrive.coach.params.LocalDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序工具类
 */
public class AppUtils {

    /**
     * Filled only through addActivity and null until its first call, so exitApp needs at least one
     * activity to have been added.
     */
    public static List<Activity> activities; //Activity数据集合，主要用于关闭应用程序

    /**
     * 获取当前应用程序的版本号
     */
    public static String getVersionName(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        String versionName = "";
        try {
            // Flag 0 asks for no extra package details; if the lookup fails, the empty string set
            // above is returned.
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 关闭应用程序
     */
    public static void exitApp(){
        // Drops the shared image loader's disk and memory caches before the activities are closed.
        BitmapLoader.getInstance().clearCache();

        // Null entries are skipped; nothing here removes finished activities from the list.
        int size=activities.size();
        for(int i=0;i<size;i++){
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }

        System.gc();
        System.runFinalization();
        // Ends the process with status 0 once activities are finished and collection has been
        // requested.
        System.exit(0);
    }

    /**
     * 添加Activity实例到 Activities
     */
    public static void addActivity(Activity a){
        // The list is created lazily, and an activity added twice is held twice.
        if(activities==null)
            activities=new ArrayList<Activity>();
        activities.add(a);
    }

    /**
     * 隐藏输入键盘
     * @param view  取消焦点控件
     */
    public static void hideKeyboard(Context ctx,View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view is null or not attached to a window, because there is then no
        // window token to hide from.
        if (view!= null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示通知
     * @param ctx       当前Activity
     * @param content   通知内容
     * @param length    显示时长：Toast.LENGTH_LONG;Toast.LENGTH_SHORT
     */
    public static void showToast(Context ctx,String content,int length){
        Toast.makeText(ctx, content, length).show();
    }

    /**
     * LinearLayout 设置子控件的排列样式
     */
    public static void setLinearLayoutParams(View view,int w,int h,int l,int t,int r,int b){
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(w,h);
        params.setMargins(l,t,r,b);
        view.setLayoutParams(params);
    }
    /**
     * RelativeLayout 设置子控件的排列样式
     * @param addRule   Rule表示对齐样式，如果不需要，则设值为-1
     */
    public static void setRelativeLayoutParams(View view,int w,int h,int l,int t,int r,int b,int addRule){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w,h);
        params.setMargins(l, t, r, b);
        // -1 means no alignment rule; any other value is passed to addRule as a RelativeLayout
        // rule constant.
        if(addRule!=-1)
            params.addRule(addRule);
        view.setLayoutParams(params);
    }
    //验证手机号
    public static boolean isValidPhone(String phone){
        // Accepts exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more
        // digits. Twelve digits, or a 6 in second place, fail, and a null phone throws.
        return phone.matches("^(1(([34578][0-9])))\\d{8}$");
    }

    /**
     * 获取当前屏幕的内容高度（不包括通知栏），并保存到本地数据库
     * @param a 进入当前方法的Activity
     */
    public static void initScreenSize(Activity a){
        // A stored row takes precedence, so the sizes measured on the first launch are reused even
        // if the display later differs.
        ScreenInfo info= LocalDbHelper.findScreenInfo(a);
        if(info==null){
            int winHeight=a.getWindowManager().getDefaultDisplay().getHeight();//屏幕全高
            int winWidth=a.getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
            //获取通知栏高度
            int statusBarHeight=getStatusBarHeight();
            //设置全局静态字段
            AppState.screenWidth = winWidth;
            // Content height excludes the status bar; for example, a 1920-pixel display with a
            // 75-pixel bar stores 1845.
            AppState.contentHeight=winHeight-statusBarHeight;
            AppState.fullHeight=winHeight;
            //保存到本地数据库
            ScreenInfo screenInfo =new ScreenInfo();
            screenInfo.setWidth(winWidth);
            screenInfo.setHeight(winHeight-statusBarHeight);
            screenInfo.setFull_height(winHeight);
            // saveScreenInfo deletes older rows first, so only this measurement is kept.
            LocalDbHelper.saveScreenInfo(a,screenInfo);
        }else{
            AppState.screenWidth = info.getWidth();
            AppState.contentHeight=info.getHeight();
            AppState.fullHeight=info.getFull_height();
        }
    }

    /**
     * 判断是否连接了网络
     */
    public static boolean isNetworkAvailable() {
        // A null active network and one reported as unavailable both count as offline.
        ConnectivityManager cm = (ConnectivityManager)AppState.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取当前窗口的通知栏高度
     */
    public static int getStatusBarHeight(){
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, sbar = 0;
        int statusBarHeight = 0;
        try {
            // Looks up the status bar height resource id by reflection on the platform's internal
            // dimen class, then resolves it to pixels through the current activity.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar =AppState.activity.getResources().getDimensionPixelSize(x);
            statusBarHeight=sbar;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Stays 0 when the class or field cannot be reached, and content height then equals full
        // height.
        return statusBarHeight;
    }
}
