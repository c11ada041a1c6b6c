/*
 * Collects request parameters as name-value pairs in insertion order, converting every value with
 * toString.
 */
package com.cyvalor.edrive.coach.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 接口参数生成类
 */
public class ParamBuilder {
    private List<NameValuePair> params=new ArrayList<NameValuePair>();
    public List<NameValuePair> toList(){
        //只记录参数名，不记录参数值（可能含密码）
        List<String> names=new ArrayList<String>();
        for(NameValuePair pair:params){
            names.add(pair.getName());
        }
        Log.d("EDriveCoach","接口参数:"+names.toString());
        // An empty builder returns null rather than an empty list, and the list returned is the
        // builder's own, so later add calls change it.
        return  params.size()>0 ? params : null;
    }
    public void add(String key,Object value){
        // A null value throws here; numbers become decimal text, so 5 becomes "5".
        params.add(new BasicNameValuePair(key,value.toString()));
    }
}
