/*
 * A non-cancelable download progress dialog. In onCreate, xUtils ViewUtils injects its views from
 * dialog_download, and the dialog starts at 0% with the cancel button showing the given text and
 * listener. refreshProgress then updates the title text and the progress bar.
 */
package com.cyvalor.edrive.coach.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.coach.R;

public class MyDownloadDialog extends Dialog {
	
	private Context context;
	@ViewInject(R.id.dialog_download_progress_title)
	private TextView mTitle;
	@ViewInject(R.id.dialog_download_progressbar)
	private ProgressBar mProgress;
	@ViewInject(R.id.dialog_download_progress_cancel)
	private Button mCancel;
	private String text;
	private android.view.View.OnClickListener listener;

	public MyDownloadDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyDownloadDialog(Context context, String text, android.view.View.OnClickListener left_btn_listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.text = text;
		this.listener = left_btn_listener;
	}

	private void init() {
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
		ViewUtils.inject(this, view);
		mTitle.setText("正在下载 (0%)");
		mProgress.setProgress(0);
		mCancel.setText(text);
		mCancel.setOnClickListener(listener);
		
		setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * Call only after the dialog has been shown, since mTitle and mProgress stay null until
	 * onCreate injects them. index goes to setProgress unchanged; for example, 42 gives "正在下载
	 * (42%)" with 42% in #ff9800.
	 */
	public void refreshProgress(int index){		
		Spanned html = Html.fromHtml("正在下载 (<font color=#ff9800>"+index+"%</font>)");
		mTitle.setText(html);
		mProgress.setProgress(index);
	}
}
