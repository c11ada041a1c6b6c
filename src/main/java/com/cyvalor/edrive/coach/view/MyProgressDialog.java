/*
 * A loading dialog whose content is the loading layout with a rotating image. The view and the
 * animation are built in the constructor, so the dialog is ready to show as soon as it is created;
 * the one-argument constructor makes it cancelable.
 */
package com.cyvalor.edrive.coach.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cyvalor.edrive.coach.R;

public class MyProgressDialog extends Dialog {

	public Context context;
	/**
	 * This is read only by init in the constructor, so changing it afterwards does not change
	 * whether the dialog can be cancelled.
	 */
	public boolean cancelable;
	public ImageView img_loading;
	public RotateAnimation rotateAnimation;

	public MyProgressDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		this.context = context;
		this.cancelable = true;
		init();
	}

	public MyProgressDialog(Context context,boolean cancelable) {
		super(context, R.style.MyProgressDialog);
		this.context = context;
		this.cancelable = cancelable;
		
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		// The back key or a touch outside dismisses this dialog unless it was built not cancelable.
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);

		View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
		img_loading = (ImageView) view.findViewById(R.id.iv_loading);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.loading_anim);
		img_loading.setAnimation(rotateAnimation);
		setContentView(view);
	}

	/**
	 * Reattaches the stored rotateAnimation to img_loading, the same step init performs.
	 */
	public void resetAnimation() {
		img_loading.setAnimation(rotateAnimation);
	}
}
