/*
 * Opens the course page for the courseId extra by writing a url extra into the intent before the
 * parent page is created.
 */
package com.cyvalor.edrive.coach.ui;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;

/**
 * 课程页面，显示课程courseId的H5页面
 */
@ContentView(R.layout.activity_webview)
public class Lession extends PublicH5Page {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int courseId = getIntent().getIntExtra("courseId", 0);
		// This is set before super.onCreate, so the extra is already in the intent when the
		// parent's creation runs. A missing courseId gives id 0, and AppState.token is appended as
		// it stands.
		getIntent().putExtra("url", "http://h5.coachapp.example/mobile/course/index?systemType=android&id="
				+ courseId + "&token=" + AppState.token);
		super.onCreate(savedInstanceState);
	}
}
