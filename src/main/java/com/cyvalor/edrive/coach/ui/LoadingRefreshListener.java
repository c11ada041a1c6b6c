/*
 * Decides where the Loading screen goes after a token refresh: on success it opens the target
 * class, otherwise the login screen; either way Loading then finishes with its animation.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;

import com.cyvalor.edrive.coach.RefreshListener;

class LoadingRefreshListener implements RefreshListener {
    final Loading loading;

    final Class<?> targetClass;

    LoadingRefreshListener(Loading loadingActivity, Class<?> target) {
        loading = loadingActivity;
        targetClass = target;
    }

    @Override
    public void onRefreshResult(boolean success) {
        if (success) {
            loading.openActivityClass(targetClass);
            loading.finishWithAnimation();
        } else {
            Intent loginIntent = new Intent(loading, Login.class);
            // Marks the login intent as launched from Loading with a true isFromLoading extra.
            loginIntent.putExtra("isFromLoading", true);
            loading.openActivity(loginIntent);
            loading.finishWithAnimation();
        }
    }
}
