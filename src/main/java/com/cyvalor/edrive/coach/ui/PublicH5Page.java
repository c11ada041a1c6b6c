/*
 * Generic web page screen whose title and address come from the "title" and "url" extras of the
 * starting intent. H5Bridge, built with this activity, listens to the web view, and the header
 * height is set from AppState.contentHeight.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.coach.BaseActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.ActionAdapter;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.view.MyWebView;

/**
 * 系统公共H5页面
 *
 */
@ContentView(R.layout.activity_webview)
public class PublicH5Page extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.wv_page)
	private MyWebView webView;
	/**
	 * Built during field initialization with this activity, then attached in initViews after the
	 * page starts loading.
	 */
	private ActionAdapter webListener = new H5Bridge(this);
	private String url;
	String title;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		Intent intent = getIntent();
		// The web listeners set these extras; a missing extra gives null.
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		titleText.setText(title);
		webView.loadUrl(url);
		webView.setListener(webListener);
		// Uses the same header sizing as the other web screens: one eleventh of contentHeight.
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.back_layout)
	public void backClick(View view) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}
}
