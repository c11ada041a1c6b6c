/*
 * HTTP callback for the password reset request from ResetPassword. onStart creates a progress
 * dialog, stores it on the activity and shows it, and both result paths dismiss it. The status
 * check on the JSON reply decides between closing the screen with a success toast and showing the
 * server's info message so the user can correct the input.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

class ResetPasswordCallback extends RequestCallBack<String> {
	final ResetPassword activity;
	
	ResetPasswordCallback(ResetPassword activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		// Only transport errors land here; a server that rejects the reset is handled in
		// onSuccess.
		Log.d("EDriveCoach", "重置密码>>失败!!!");
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, "很抱歉,请求失败", Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.progressDialog = new MyProgressDialog(activity);
		activity.progressDialog.show();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> resp) {
		activity.progressDialog.dismiss();
		String json = resp.result;
		Log.d("EDriveCoach", "重置密码>>" + json);
		boolean statusOk = JsonUtils.isStatusOk(json);
		if (statusOk) {
			AppUtils.showToast(activity, "密码重置成功", Toast.LENGTH_SHORT);
			activity.finish();
			// Called right after finish so the closing screen uses the app's open and close
			// animations.
			activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
		} else {
			String errorMsg = JsonUtils.getInfo(json);
			AppUtils.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
		}
	}
	
}
