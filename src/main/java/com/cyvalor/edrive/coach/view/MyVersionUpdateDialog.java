/*
 * Shows the update notes with a confirm button that runs the caller's listener. When forceupdate
 * equals 1, back and outside touches cannot cancel the dialog and its cancel button is hidden;
 * otherwise cancel just dismisses it. The view is built in onCreate from the fields the
 * constructor stored.
 */
package com.cyvalor.edrive.coach.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalor.edrive.coach.R;

/**
 * 版本更新对话框，强制更新(forceupdate为1)时不能取消
 */
public class MyVersionUpdateDialog extends Dialog {

	private Activity activity;
	private boolean forced;
	private String updatecontent;
	private android.view.View.OnClickListener confirm_listener;

	public MyVersionUpdateDialog(Activity activity, Integer forceupdate, String updatecontent,
			android.view.View.OnClickListener confirm_listener) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		// Integer.valueOf(1).equals treats a null forceupdate as not forced. Only 1 forces; 0 or 2
		// do not.
		this.forced = Integer.valueOf(1).equals(forceupdate);
		this.updatecontent = updatecontent;
		this.confirm_listener = confirm_listener;
	}

	private void init() {
		setCanceledOnTouchOutside(!forced);
		setCancelable(!forced);

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_version_update, null);

		TextView description_txt = (TextView) view.findViewById(R.id.dialog_version_update_description);
		Button confirm_btn = (Button) view.findViewById(R.id.dialog_version_update_confirm);
		Button cancel_btn = (Button) view.findViewById(R.id.dialog_version_update_cancel);
		description_txt.setText(updatecontent);
		confirm_btn.setOnClickListener(confirm_listener);
		if (forced) {
			cancel_btn.setVisibility(View.GONE);
		} else {
			cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
