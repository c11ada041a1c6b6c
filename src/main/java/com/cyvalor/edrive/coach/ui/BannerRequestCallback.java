/*
 * Handles the HTTP response for the home banner list on behalf of the home fragment. On success it
 * checks the JSON status, parses the returndata field into BannerInfo objects, stores them on the
 * fragment and asks it to show them. Every failure path shows a short toast through the fragment's
 * FrameCenter.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.entity.BannerInfo;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;

import java.util.List;

class BannerRequestCallback extends RequestCallBack<String> {
    final HomeFragment homeFragment;

    BannerRequestCallback(HomeFragment fragment) {
        super();
        homeFragment = fragment;
    }

    public void onFailure(HttpException exception, String msg) {
        Log.d("EDriveCoach", "获取banner>>失败!!!");
        AppUtils.showToast(homeFragment.frameCenter, "很抱歉,请求失败", Toast.LENGTH_SHORT);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Log.d("EDriveCoach", "获取banner>>" + result);
        // A response whose status is not ok goes to the else branch, which shows the server's own
        // info text.
        if (JsonUtils.isStatusOk(result)) {
            String returndata = JsonUtils.getJsonValue(result, "returndata");
            List<BannerInfo> bannerList = JSON.parseArray(returndata, BannerInfo.class);
            // A null or empty list leaves the fragment's banners unchanged and only shows a toast.
            if ((bannerList != null) && (bannerList.size() > 0)) {
                homeFragment.banners = bannerList;
                // The list is stored on the fragment first, then setBannerData is called to show
                // it.
                homeFragment.setBannerData();
            } else {
                AppUtils.showToast(homeFragment.frameCenter, "加载失败!", Toast.LENGTH_SHORT);
            }
        } else {
            String info = JsonUtils.getInfo(result);
            AppUtils.showToast(homeFragment.frameCenter, info, Toast.LENGTH_SHORT);
        }
    }
}
