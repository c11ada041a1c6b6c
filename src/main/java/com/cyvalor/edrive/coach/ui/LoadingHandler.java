/*
 * Handles messages for the Loading activity: code 1 navigates to FrameCenter, every other code is
 * ignored, and the base handler runs afterwards in both cases.
 */
package com.cyvalor.edrive.coach.ui;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final Loading loading;

    LoadingHandler(Loading loadingActivity) {
        loading = loadingActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;

            case 1:
                loading.navigate(FrameCenter.class);
        }

        super.handleMessage(msg);
    }
}
