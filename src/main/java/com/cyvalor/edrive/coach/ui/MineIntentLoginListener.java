/*
 * Continues a screen opening from the mine fragment after a token refresh: success opens the
 * intent built before the refresh, failure shows a toast saying the token refresh failed.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.widget.Toast;

import com.cyvalor.edrive.coach.LoginRefreshListener;
import com.cyvalor.edrive.coach.core.AppUtils;

class MineIntentLoginListener implements LoginRefreshListener {
    final Intent intent;
    final MineFragment mineFragment;

    MineIntentLoginListener(MineFragment fragment, Intent target) {
        mineFragment = fragment;

        intent = target;
    }

    @Override
    public void onRefreshResult(boolean success) {
        if (success) {
            mineFragment.frameCenter.openActivity(intent);
        } else {
            AppUtils.showToast(mineFragment.frameCenter, "刷新token失败", Toast.LENGTH_SHORT);
        }
    }
}
