/*
 * After a login token refresh, reloads the home fragment's data when the refresh succeeded; a
 * failed refresh does nothing.
 */
package com.cyvalor.edrive.coach.ui;

import com.cyvalor.edrive.coach.LoginRefreshListener;

class HomeRefreshListener implements LoginRefreshListener {
    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onRefreshResult(boolean success) {
        if (success) {
            homeFragment.loadHomeInfo();
        }
    }
}
