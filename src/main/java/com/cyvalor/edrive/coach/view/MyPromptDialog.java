/*
 * A single-button prompt that the back key or an outside touch cannot dismiss. onCreate inflates
 * dialog_prompt, sets the title and description and wires the button.
 */
package com.cyvalor.edrive.coach.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalor.edrive.coach.R;

public class MyPromptDialog extends Dialog {
	
	private Context context;
	private String title;
	private String description;
	private android.view.View.OnClickListener listener;

	/**
	 * Leaves the title, description and listener null and uses the default dialog theme instead of
	 * MyDialog, so the button only dismisses.
	 */
	public MyPromptDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * The listener replaces the default dismiss, and since the dialog cannot be cancelled, it must
	 * dismiss the dialog itself or the prompt stays on screen.
	 */
	public MyPromptDialog(Context context, String title, String description, 
			android.view.View.OnClickListener left_btn_listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.listener = left_btn_listener;
	}

	private void init() {
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
		
		TextView title_txt = (TextView) view.findViewById(R.id.dialog_prompt_title);
		TextView description_txt = (TextView) view.findViewById(R.id.dialog_prompt_description);
		Button button = (Button) view.findViewById(R.id.dialog_prompt_button);
		title_txt.setText(title);
		description_txt.setText(description);
		if (listener!=null) {
			button.setOnClickListener(listener);
		}else {
			button.setOnClickListener(new android.view.View.OnClickListener(){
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
