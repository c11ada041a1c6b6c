/*
 * Empty callbacks for a request's result, completion and error, meant to be overridden.
 */
package com.cyvalor.edrive.coach.core;

public class ActionAdapter {
    //请求结果
    public void onResult(String result){

    }
    //完成
    public void onComplete(){

    }

    //错误
    public void onError(String message){

    }
}
