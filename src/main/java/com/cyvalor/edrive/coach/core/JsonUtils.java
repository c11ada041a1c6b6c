/*
 * Small readers for the server's JSON replies, parsed with fastjson. Object replies carry a status
 * field where 1 means success, plus an info message; the SMS reply is instead a JSON array whose
 * first element is 0 on success.
 */
package com.cyvalor.edrive.coach.core;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 解析Json字符串工具类
 */
public class JsonUtils {

    public static boolean isSmsSuccess(String contentResult){
        JSONArray jsonArray=JSONArray.parseArray(contentResult);
        Log.d("JXJY","短信返回状态>>>"+jsonArray.getInteger(0));
        // Success means the first array element is 0: [0] passes and [1] fails.
        return  jsonArray.getInteger(0)==0;
    }

    /**
     * 解析单字段返回值(String)
     */
    public static String getJsonString(String contentResult,String key){
        JSONObject jsonObject=JSONObject.parseObject(contentResult);
        String info=jsonObject.getString(key);
        return info;
    }
    /**
     * 解析单字段返回值(Long)
     */
    public static Long getJsonLong(String contentResult,String key){
        JSONObject jsonObject=JSONObject.parseObject(contentResult);
        Long info=jsonObject.getLong(key);
        return info;
    }
    /**
     * 服务器返回状态
     */
    public static boolean isStatusOk(String contentResult){
        JSONObject jsonObject=JSONObject.parseObject(contentResult);
        // Only status 1 counts as success; a missing status field unboxes null and throws
        // NullPointerException.
        return jsonObject.getInteger("status")==1;
    }

    /**
     * 服务器返回信息
     */
    public static String getInfo(String contentResult){
        JSONObject jsonObject=JSONObject.parseObject(contentResult);
        return jsonObject.getString("info");
    }
    /**
     * 解析单字段返回值
     */
    public static String getJsonValue(String contentResult,String key){
        // Returns null when the key is absent from the object.
        return JSONObject.parseObject(contentResult).getString(key);
    }
}
