/*
 * Handles the version-check reply for UpdateChecker. A successful reply's returndata is parsed
 * into a VersionInfo, whose version is compared segment by segment with the installed one. If it
 * is newer, the info and the apk file name are stored on the checker and its update dialog is
 * shown. Otherwise, and on a failed status, a toast appears only when the checker was built with
 * showToast set.
 */
package com.cyvalor.edrive.coach.core;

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

    /**
     * 逐段比较版本号，如1.0.10比1.0.9新
     *
     * @return 大于0表示a比b新
     */
    private static int compareVersion(String a, String b) {
        // Missing segments count as 0, so 1.0 equals 1.0.0. Comparing 1.0.10 with 1.0.9 gives 10 -
        // 9 = 1 at the third segment. A non-numeric segment throws NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A transport failure is only logged; no toast is shown even when showToast is set.
        Log.i(checker.logTag, "获取版本更新失败！！！");
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String contentResult=result.result;
        Log.i(checker.logTag,"版本更新>>"+contentResult);
        // A null body, or one of ten characters or fewer after trimming, is ignored without any
        // toast.
        if(contentResult!=null&& contentResult.trim().length()>10) {
            if (JsonUtils.isStatusOk(contentResult)) {
                VersionInfo versionInfo= JSONObject.parseObject(JsonUtils.getJsonValue(contentResult,"returndata"),VersionInfo.class);
                if(versionInfo!=null){
                    String version= AppUtils.getVersionName(checker.activity);//取版本号
                    //逐段比较版本号
                    if(compareVersion(versionInfo.getVersion(),version)>0){
                        checker.versionInfo=versionInfo;
                        // Yields edrive_coach_<version>.apk, the name downloadApk saves to and
                        // openApk opens.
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
