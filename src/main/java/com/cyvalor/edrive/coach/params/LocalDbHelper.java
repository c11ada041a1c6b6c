/*
 * Reads and writes ScreenInfo and UserInfo rows in the app's local database through xUtils
 * DbUtils, creating a handle on each call. Database errors are printed and reported as null from
 * the finders or false from the savers, so callers see a failed read the same way as no stored
 * row.
 */
package com.cyvalor.edrive.coach.params;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.cyvalor.edrive.coach.entity.ScreenInfo;
import com.cyvalor.edrive.coach.entity.UserInfo;

public class LocalDbHelper {
    /**
     * 获取当前保存的屏幕信息
     */
    public static ScreenInfo findScreenInfo(Context con){
        ScreenInfo info=null;
        DbUtils dbUtils=DbUtils.create(con);
        try {
            // Returns the first stored row, or null when the table is empty.
            info=dbUtils.findFirst(ScreenInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 保存屏幕信息
     */
    public static boolean saveScreenInfo(Context con,ScreenInfo info){
        DbUtils dbUtils=DbUtils.create(con);
        boolean isSucceed=false;
        try {
            // Older rows are deleted before saving, so after a successful save only this row
            // remains; if the save fails after the delete, no row is left.
            dbUtils.deleteAll(ScreenInfo.class);
            dbUtils.save(info);
            isSucceed=true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSucceed;
    }

    /**
     * 保存用户信息
     */
    public static boolean saveUserInfo(Context con,UserInfo userInfo){
        DbUtils dbUtils=DbUtils.create(con);
        boolean isSucceed=false;
        try {
            // saveOrUpdate updates a row with the same id instead of adding another.
            dbUtils.saveOrUpdate(userInfo);
            isSucceed=true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSucceed;
    }

    /**
     * 获取当前用户信息
     */
    public static UserInfo findUserInfo(Context con){
        UserInfo info=null;
        DbUtils dbUtils=DbUtils.create(con);
        try {
            // Only the first row is read; with several saved users, the others are ignored.
            info=dbUtils.findFirst(UserInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 删除用户信息
     */
    public static boolean deleteUserInfo(Context con){
        DbUtils dbUtils=DbUtils.create(con);
        boolean isSucceed=false;
        try {
            // Removes every stored user row.
            dbUtils.deleteAll(UserInfo.class);
            isSucceed=true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSucceed;
    }
}
