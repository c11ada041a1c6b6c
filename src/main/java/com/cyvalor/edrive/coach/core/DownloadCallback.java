/*
 * Drives the update download dialog owned by an UpdateChecker as xUtils reports on the file
 * download. Each progress call turns the byte counts into a percentage for the dialog. Success
 * calls openApk and then closes the dialog. Failure closes the dialog and shows a short toast.
 */
package com.cyvalor.edrive.coach.core;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载回调
 * 
 * @ClassName DownloadCallback
 */
class DownloadCallback extends RequestCallBack<File> {

	final UpdateChecker manager;

	DownloadCallback(final UpdateChecker manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (manager.downloadDialog != null
				&& manager.downloadDialog.isShowing()) {
			manager.downloadDialog.dismiss();
		}
		AppUtils.showToast(manager.activity, "下载失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Multiplying by 1.0 first makes the division floating point, so 512 of 2048 bytes gives
		// 25 rather than 0.
		int percent = (int) ((current * 1.0 / total) * 100);
		if (manager.downloadDialog.isShowing()) {
			manager.downloadDialog.refreshProgress(percent);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> info) {
		manager.openApk();
		if (manager.downloadDialog != null
				&& manager.downloadDialog.isShowing()) {
			manager.downloadDialog.dismiss();
		}
	}
}
