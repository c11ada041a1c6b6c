/*
 * Enables RecoveredPassword's verification-code button only while the typed text passes
 * AppUtils.isValidPhone. The check is repeated after every edit.
 */
package com.cyvalor.edrive.coach.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvalor.edrive.coach.core.AppUtils;

/**
 * 手机号有效时才能获取验证码
 */
class PhoneTextWatcher implements TextWatcher {
	final RecoveredPassword activity;

	PhoneTextWatcher(RecoveredPassword activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after each change, so deleting one digit from a valid number disables the
		// button again.
		activity.setCodeButtonEnabled(AppUtils.isValidPhone(s.toString()));
	}
}
