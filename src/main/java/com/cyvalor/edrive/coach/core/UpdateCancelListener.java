/*
 * Handles clicks on the download dialog's cancel button: it stops a running download and closes
 * the dialog, and when forceupdate is 1 it exits the app.
 */
package com.cyvalor.edrive.coach.core;

import android.view.View;

/**
 * 取消下载点击监听器
 * 
 * @ClassName UpdateCancelListener
 * 
 */
class UpdateCancelListener implements View.OnClickListener {

	final UpdateChecker manager;

	UpdateCancelListener(final UpdateChecker manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		if (manager.downloadHandler != null) {
			manager.downloadHandler.cancel();
			manager.downloadDialog.dismiss();
		}
		if (manager.versionInfo.getForceupdate() == 1) {
			AppUtils.exitApp();
		}
	}
}
