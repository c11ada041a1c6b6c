/*
 * Handles the update dialog's confirm click: it closes that dialog, opens a download dialog and
 * starts downloading from the version's URL.
 */
package com.cyvalor.edrive.coach.core;

import android.view.View;

import com.cyvalor.edrive.coach.view.MyDownloadDialog;

/**
 * 确认下载点击监听器
 * 
 * @ClassName UpdateConfirmListener
 * 
 */
class UpdateConfirmListener implements View.OnClickListener {

	final UpdateChecker manager;

	UpdateConfirmListener(final UpdateChecker manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		String buttonName = null;
		// A forceupdate of 1 labels the download dialog's button as exit, which matches the cancel
		// listener exiting the app; any other value labels it cancel download.
		if (manager.versionInfo.getForceupdate() == 1) {
			buttonName = "退出";
		} else {
			buttonName = "取消下载";
		}
		// The update dialog is closed before the download dialog is created and shown, so only one
		// is on screen.
		manager.updateDialog.dismiss();
		manager.downloadDialog = new MyDownloadDialog(manager.activity,
				buttonName, manager.dismissListener);
		manager.downloadDialog.show();
		manager.downloadApk(manager.versionInfo.getDownloadurl());
	}
}
