/*
 * Fills RecoveredPassword's code input with the String carried by a message whose what is 1, and
 * ignores other messages.
 */
package com.cyvalor.edrive.coach.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 短信验证码自动填入
 */
class SmsCodeHandler extends Handler {
	final RecoveredPassword activity;

	SmsCodeHandler(RecoveredPassword activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.codeInput.setText((String) msg.obj);
		}
	}
}
