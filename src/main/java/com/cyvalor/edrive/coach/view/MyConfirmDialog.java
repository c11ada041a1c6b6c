/*
 * A two-button confirmation dialog. The constructors only store the title, description, optional
 * button texts, listeners and a cancelable flag; onCreate calls init to inflate dialog_confirm,
 * fill it in and set it as the content. The left button dismisses the dialog when no left listener
 * is given. Supplied listeners are set unchanged, so they must dismiss the dialog themselves if it
 * should close.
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

/**
 * Views are built in onCreate, so the constructor fields take effect only from the first show. The
 * single-argument constructor sets no texts or listeners.
 */
public class MyConfirmDialog extends Dialog {
	
	private Context context;
	private String title;
	private String description;
	private String left_btn_txt;
	private String right_btn_txt;
	private android.view.View.OnClickListener left_btn_listener;
	private android.view.View.OnClickListener right_btn_listener;
	/**
	 * This defaults to false, so only the eight-argument constructor can make the dialog
	 * cancelable by back key or outside touch.
	 */
	private boolean isCanCancel;

	public MyConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Only the right listener is given here, so the left button falls back to dismissing the
	 * dialog and both buttons keep the layout's labels.
	 */
	public MyConfirmDialog(Context context, String title, String description, 
			android.view.View.OnClickListener right_btn_listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.right_btn_listener = right_btn_listener;
		this.isCanCancel = false;
	}
	
	public MyConfirmDialog(Context context, String title, String description, 
			android.view.View.OnClickListener left_btn_listener,
			android.view.View.OnClickListener right_btn_listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.left_btn_listener = left_btn_listener;
		this.right_btn_listener = right_btn_listener;
		this.isCanCancel = false;
	}
	
	public MyConfirmDialog(Context context, String title, String description,
			String left_btn_txt, String right_btn_txt,
			android.view.View.OnClickListener left_btn_listener,
			android.view.View.OnClickListener right_btn_listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.left_btn_txt = left_btn_txt;
		this.right_btn_txt = right_btn_txt;
		this.left_btn_listener = left_btn_listener;
		this.right_btn_listener = right_btn_listener;
	}

	public MyConfirmDialog(Context context, boolean isCanCancel, String title,
			String description, String left_btn_txt, String right_btn_txt,
			android.view.View.OnClickListener left_btn_listener,
			android.view.View.OnClickListener right_btn_listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.left_btn_txt = left_btn_txt;
		this.right_btn_txt = right_btn_txt;
		this.left_btn_listener = left_btn_listener;
		this.right_btn_listener = right_btn_listener;
		this.isCanCancel = isCanCancel;
	}

	private void init() {
		setCanceledOnTouchOutside(isCanCancel);
		setCancelable(isCanCancel);

		// Inflated with a null parent, so the root's own layout attributes are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		
		TextView title_txt = (TextView) view.findViewById(R.id.dialog_confirm_title);
		TextView description_txt = (TextView) view.findViewById(R.id.dialog_confirm_description);
		Button left_btn = (Button) view.findViewById(R.id.dialog_confirm_left_btn);
		Button right_btn = (Button) view.findViewById(R.id.dialog_confirm_right_btn);
		title_txt.setText(title);
		description_txt.setText(description);
		
		// Button texts replace the layout's labels only when non-null; a null text keeps whatever
		// dialog_confirm defines.
		if (left_btn_txt!=null) {
			left_btn.setText(left_btn_txt);
		}
		if (right_btn_txt!=null) {
			right_btn.setText(right_btn_txt);
		}
		
		// A missing left listener becomes a plain dismiss, which makes the left button work as
		// cancel by default.
		if (left_btn_listener==null) {
			left_btn.setOnClickListener(new android.view.View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else {
			left_btn.setOnClickListener(left_btn_listener);
		}
		right_btn.setOnClickListener(right_btn_listener);
		setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
