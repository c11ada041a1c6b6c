/*
 * Applies the mine page's push toggle: each change stores the new value in AppState and in
 * preferences under pushSwitch, then enables or disables PushAgent with the fragment's FrameCenter
 * as context.
 */
package com.cyvalor.edrive.coach.ui;

import android.widget.CompoundButton;

import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.umeng.message.PushAgent;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MineFragment mineFragment;

    PushSwitchListener(MineFragment fragment) {
        mineFragment = fragment;
    }


    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppState.pushSwitch = true;
            PrefsStore.putBoolean("pushSwitch", true);
            PushAgent.getInstance(mineFragment.frameCenter).enable();
        } else {

            AppState.pushSwitch = false;
            PrefsStore.putBoolean("pushSwitch", false);
            PushAgent.getInstance(mineFragment.frameCenter).disable();
        }
    }
}
