/*
 * When run, sends an empty message with what code 1 to the Loading activity's handler field.
 */
package com.cyvalor.edrive.coach.ui;

class LoadingDelayRunnable implements Runnable {
    final Loading loading;

    LoadingDelayRunnable(Loading loadingActivity) {
        loading = loadingActivity;
    }

    public void run() {
        loading.handler.sendEmptyMessage(1);
    }
}
