/*
 * Drives the resend countdown on RecoveredPassword's code button: each tick shows the whole
 * seconds left, e.g. 59500 ms gives 59秒后重发, and when it finishes the label resets and the button
 * is enabled again.
 */
package com.cyvalor.edrive.coach.ui;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {
	final RecoveredPassword activity;
	
	public ResendCountDownTimer(RecoveredPassword activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("获取验证码");
		activity.setCodeButtonEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
	}
}
