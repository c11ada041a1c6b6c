/*
 * Runs after a token refresh requested from the home fragment: on success it opens the activity
 * class captured at construction, otherwise it shows a toast saying the token refresh failed.
 */
package com.cyvalor.edrive.coach.ui;

import android.widget.Toast;

import com.cyvalor.edrive.coach.LoginRefreshListener;
import com.cyvalor.edrive.coach.core.AppUtils;

class HomeClassLoginListener implements LoginRefreshListener {
    final Class<?> targetClass;

    final HomeFragment homeFragment;

    HomeClassLoginListener(HomeFragment fragment, Class<?> target) {
        homeFragment = fragment;

        targetClass = target;
    }

    @Override
    public void onRefreshResult(boolean success) {
        if (success) {
            homeFragment.frameCenter.openActivityClass(targetClass);
        } else {
            AppUtils.showToast(homeFragment.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }
}
