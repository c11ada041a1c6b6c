/*
 * Handles the server reply to a device token registration. When the status is 1, it records the
 * token in AppState and preferences and stops the registrar's poll thread. Any other reply, or a
 * transport failure, is only logged, and the previously stored token stays in place.
 */
package com.cyvalor.edrive.coach.core;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeviceTokenCallBack extends RequestCallBack<String> {
    final PushRegistrar registrar;
    final String token;

    DeviceTokenCallBack(PushRegistrar registrar, String token) {
        this.registrar = registrar;
        this.token = token;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        String result=stringResponseInfo.result;
        Log.d(registrar.logTag,"重置deviceToken>>"+result);
        // A body whose status is not 1 is handled as a failed registration.
        if(JsonUtils.isStatusOk(result)){
            //将token保存到全局字段中
            AppState.deviceToken=token;
            PrefsStore.putString("deviceToken", token);
            //重新注册成功，停止正在运行的轮询线程
            Thread thread = registrar.pollThread;
            registrar.pollThread=null;
            if(thread!=null)
                thread.interrupt();
        }else{
            Log.d(registrar.logTag, "重置deviceToken>>失败!!!");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.d(registrar.logTag,"重置deviceToken>>>失败！！");
    }
}
