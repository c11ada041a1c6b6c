/*
 * HTTP callback for uploading a new avatar from UserInformation. onStart shows a progress dialog
 * stored on the activity, and both outcomes dismiss it. On a good status the web view reloads and
 * the shared BitmapUtils cache is cleared so the old avatar is fetched again; otherwise the
 * server's info message is shown.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.BitmapLoader;
import com.cyvalor.edrive.coach.core.JsonUtils;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

class UploadAvatarCallback extends RequestCallBack<String> {
	final UserInformation activity;
	
	UploadAvatarCallback(UserInformation activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException ex, String msg) {
		Log.d("EDriveCoach", "上传头像>>失败!!!");
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, "很抱歉,上传失败", Toast.LENGTH_SHORT);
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
		Log.d("EDriveCoach", "上传头像>>" + json);
		boolean statusOk = JsonUtils.isStatusOk(json);
		if (statusOk) {
			AppUtils.showToast(activity, "头像上传成功", Toast.LENGTH_SHORT);
			activity.webView.reload();//刷新页面
			BitmapUtils bitmapUtils = BitmapLoader.getInstance().getBitmapUtils(activity);
			// Clears the shared loader's whole cache, not only the avatar, so other cached images
			// load again as well.
			bitmapUtils.clearCache();//清除原来下载过的图片缓存
		} else {
			String errorMsg = JsonUtils.getInfo(json);
			AppUtils.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
		}
	}
	
}
