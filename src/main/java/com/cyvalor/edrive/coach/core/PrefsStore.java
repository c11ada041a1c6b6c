/*
 * Persists session values in one private SharedPreferences file, opened lazily through
 * AppState.activity, which must be set before any method here runs. loadPrefs copies the stored
 * token, expiry, user name, push switch and device token into AppState. Each put method writes one
 * key and commits synchronously.
 */
package com.cyvalor.edrive.coach.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会话缓存
 */
public class PrefsStore {
    public static SharedPreferences prefs;
    //加载配置
    public static void loadPrefs(){
        if(prefs==null){
            // The file name must match the one used in the put methods, or values would be read
            // from a different store.
            prefs=AppState.activity.getSharedPreferences("e_drive_mannage_1.0",Context.MODE_PRIVATE);
        }
        if(prefs!=null){
            AppState.token=prefs.getString("token", "");
            AppState.tokenExpiry=prefs.getLong("exp", 0);
            AppState.userName=prefs.getString("userName", "");
            // The push switch defaults to on when it was never saved; the other values default to
            // empty text or 0.
            AppState.pushSwitch=prefs.getBoolean("pushSwitch",true);
            AppState.deviceToken=prefs.getString("deviceToken","");
        }
    }
    //保存项目对象数据
    public static void putLong(String key,long value){
        if(prefs==null){
            prefs=AppState.activity.getSharedPreferences("e_drive_mannage_1.0",Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor=prefs.edit();
        editor.putLong(key,value);
        // commit writes before returning, so a later loadPrefs sees the value.
        editor.commit();
    }

    //保存项目对象数据
    public static void putBoolean(String key,Boolean value){
        if(prefs==null){
            prefs=AppState.activity.getSharedPreferences("e_drive_mannage_1.0",Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor=prefs.edit();
        // A null Boolean is unboxed here and throws.
        editor.putBoolean(key,value);
        editor.commit();
    }

    //保存项目对象数据
    public static void putString(String key,String value){
        if(prefs==null){
            prefs=AppState.activity.getSharedPreferences("e_drive_mannage_1.0",Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString(key,value);
        editor.commit();
    }
}
