package com.cyvalor.edrive.coach.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.entity.VersionInfo;

class UpdateCallBack extends RequestCallBack<String> {

    final UpdateChecker checker;

    UpdateCallBack(UpdateChecker checker) {
        super();
        this.checker = checker;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.i(checker.logTag, "获取版本更新失败！！！");
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String contentResult=result.result;
        Log.i(checker.logTag,"版本更新>>"+contentResult);
        if(contentResult!=null&& contentResult.trim().length()>10) {
            if (JsonUtils.isStatusOk(contentResult)) {
                VersionInfo versionInfo= JSONObject.parseObject(JsonUtils.getJsonValue(contentResult,"returndata"),VersionInfo.class);
                if(versionInfo!=null){
                    String version= AppUtils.getVersionName((Context) checker.activity);//取版本号
                    //去掉版本号中的点，进行比较
                    int versionInt = Integer.parseInt(version.replace(".",""));
                    if(Integer.parseInt(versionInfo.getVersion().replace(".",""))>versionInt){
                        checker.versionInfo=versionInfo;
                        checker.apkName="edrive_coach_"+versionInfo.getVersion()+".apk"; //拼接文件名称
                        checker.showUpdateDialog();
                    }else{
                        if(checker.showToast)
                            AppUtils.showToast(checker.activity,"已是最新版本",Toast.LENGTH_SHORT);
                    }
                }else{
                    if(checker.showToast)
                        AppUtils.showToast(checker.activity,"请求失败",Toast.LENGTH_SHORT);
                }
            }else{
                if(checker.showToast)
                    AppUtils.showToast(checker.activity,"请求失败",Toast.LENGTH_SHORT);
            }
        }
    }
}
