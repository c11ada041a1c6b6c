package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyvalor.edrive.coach.LoginRefreshListener;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;

/**
 * Works like the class-based listener, but the Intent built before the refresh is the one opened
 * afterwards, with the refreshed token in place of the old one in its url.
 */
class HomeIntentLoginListener implements LoginRefreshListener {
    final Intent intent;

    final HomeFragment homeFragment;

    final String oldToken = AppState.token;//刷新前的token，已拼在url里

    HomeIntentLoginListener(HomeFragment fragment, Intent target) {
        homeFragment = fragment;
        intent = target;
    }

    @Override
    public void onRefreshResult(boolean success) {
        if (success) {
            intent.putExtra("url", intent.getStringExtra("url").replace("token=" + oldToken, "token=" + AppState.token));
            homeFragment.frameCenter.openActivity(intent);
        } else {
            AppUtils.showToast(homeFragment.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }
}
