package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyvalor.edrive.coach.LoginRefreshListener;
import com.cyvalor.edrive.coach.core.AppUtils;

/**
 * Works like the class-based listener, but the Intent built before the refresh is the one opened
 * afterwards.
 */
class HomeIntentLoginListener implements LoginRefreshListener {
    final Intent intent;

    final HomeFragment homeFragment;

    HomeIntentLoginListener(HomeFragment fragment, Intent target) {
        homeFragment = fragment;
        intent = target;
    }

    @Override
    public void onRefreshResult(boolean success) {
        if (success) {
            homeFragment.frameCenter.openActivity(intent);
        } else {
            AppUtils.showToast(homeFragment.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }
}
