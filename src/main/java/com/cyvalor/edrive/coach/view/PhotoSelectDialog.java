/*
 * Dialog offering two choices, camera and album, each wired to a click listener given by the
 * caller. The layout is inflated and the listeners are attached in onCreate. The dialog adds no
 * dismiss of its own on either click, so any closing is left to the listeners.
 */
package com.cyvalor.edrive.coach.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvalor.edrive.coach.R;

/**
 * 选择头像来源：拍照或相册
 */
public class PhotoSelectDialog extends Dialog {

	private Context context;
	private android.view.View.OnClickListener camera_listener;
	private android.view.View.OnClickListener album_listener;

	public PhotoSelectDialog(Context context, android.view.View.OnClickListener camera_listener,
			android.view.View.OnClickListener album_listener) {
		// Uses the same MyDialog style as the version update dialog.
		super(context, R.style.MyDialog);
		this.context = context;
		this.camera_listener = camera_listener;
		this.album_listener = album_listener;
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo_select, null);
		view.findViewById(R.id.photo_select_camera_txt).setOnClickListener(camera_listener);
		view.findViewById(R.id.photo_select_album_txt).setOnClickListener(album_listener);
		setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
