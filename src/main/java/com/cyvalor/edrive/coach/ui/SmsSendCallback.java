/*
 * Callback for sending the SMS verification code from RecoveredPassword. The code button is
 * disabled and the activity's shared countdown started as soon as the request begins. Either
 * failure, a transport error or a reply that JsonUtils.isSmsSuccess rejects, cancels the countdown
 * and re-enables the button so the user can retry at once.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;

class SmsSendCallback extends RequestCallBack<String> {
	final RecoveredPassword activity;
	
	SmsSendCallback(RecoveredPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		AppUtils.showToast(activity, "很抱歉,短信发送失败", Toast.LENGTH_SHORT);
		// cancel stops the timer before onFinish, so the button has to be re-enabled here.
		activity.countDownTimer.cancel();
		activity.setCodeButtonEnabled(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.setCodeButtonEnabled(false);
		activity.countDownTimer.start();
	}

	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		String json = resp.result;
		Log.d("EDriveCoach", "发送短信>>" + json);
		boolean ok = JsonUtils.isSmsSuccess(json);
		Log.d("EDriveCoach", "发送短信成功？>>" + ok);
		if (ok) {
			AppUtils.showToast(activity, "亲,短信已发送,请耐心等待", Toast.LENGTH_LONG);
		} else {
			AppUtils.showToast(activity, "很抱歉,短信发送失败", Toast.LENGTH_SHORT);
			activity.countDownTimer.cancel();
			activity.setCodeButtonEnabled(true);
		}
	}

}
