/*
 * HTTP callback for the feedback request from Feedback. onStart creates a progress dialog, stores
 * it on the activity and shows it; both result paths then dismiss that same dialog. A reply that
 * passes JsonUtils.isStatusOk shows thanks and closes the screen, otherwise the server's info
 * message is shown and the user stays on the form.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

class FeedbackCallback extends RequestCallBack<String> {
	final Feedback activity;
	
	FeedbackCallback(Feedback activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		// Only transport errors land here; a server that rejects the feedback is handled in
		// onSuccess.
		Log.d("EDriveCoach", "意见反馈>>失败!!!");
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
		Log.d("EDriveCoach", "意见反馈>>" + json);
		boolean statusOk = JsonUtils.isStatusOk(json);
		if (statusOk) {
			AppUtils.showToast(activity, "反馈成功，感谢你的支持！", Toast.LENGTH_LONG);
			activity.finishWithAnimation();
		} else {
			String errorMsg = JsonUtils.getInfo(json);
			AppUtils.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
		}
	}
	
}
