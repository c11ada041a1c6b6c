/*
 * Listens to the exit animation started by MainFragment and quits the app through AppUtils.exitApp
 * once it ends; start and repeat events are ignored.
 */
package com.cyvalor.edrive.coach.ui;

import android.view.animation.Animation;

import com.cyvalor.edrive.coach.core.AppUtils;

class ExitAnimationListener implements Animation.AnimationListener {
    final MainFragment mainFragment;

    ExitAnimationListener(MainFragment fragment) {
        mainFragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        AppUtils.exitApp();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
