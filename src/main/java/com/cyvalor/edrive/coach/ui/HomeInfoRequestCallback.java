/*
 * Handles the HTTP response for the home page data. A response with an ok status has its
 * returndata field parsed into a HomeInfo that is stored on the home fragment; a non-null result
 * marks the fragment's data as loaded and binds it to the views. A network failure, a non-ok
 * status and a null parse each end in a toast.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.entity.HomeInfo;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;

class HomeInfoRequestCallback extends RequestCallBack<String> {
    final HomeFragment homeFragment;

    HomeInfoRequestCallback(HomeFragment fragment) {
        super();
        homeFragment = fragment;
    }

    public void onFailure(HttpException exception, String msg) {
        Log.d("EDriveCoach", "获取首页数据>>失败!!!");
        AppUtils.showToast(homeFragment.frameCenter, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultInfo = responseInfo.result;

        Log.d("EDriveCoach", "获取首页数据>>" + resultInfo);

        if (JsonUtils.isStatusOk(resultInfo)) {
            String returndata = JsonUtils.getJsonValue(resultInfo, "returndata");
            homeFragment.homeInfo = JSON.parseObject(returndata, HomeInfo.class);

            if (homeFragment.homeInfo != null) {
                // dataLoaded is set before bindHomeInfo, and only when parsing produced an object.
                homeFragment.dataLoaded = true;
                homeFragment.bindHomeInfo();
            } else {
                AppUtils.showToast(homeFragment.frameCenter, "首页加载失败", Toast.LENGTH_SHORT);
            }
        } else {
            // A non-ok status shows the server's own info text.
            String info = JsonUtils.getInfo(resultInfo);
            AppUtils.showToast(homeFragment.frameCenter, info, Toast.LENGTH_SHORT);
        }
    }
}
