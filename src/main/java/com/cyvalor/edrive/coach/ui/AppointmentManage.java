/*
 * Hosts the coach's appointment web page in a MyWebView and hands page actions to an
 * AppointmentWebListener. The page is opened with the session token from AppState. The filter
 * button runs the page's androidCallback JavaScript function. When an activity started with this
 * screen's requestCode returns, the url extra it sends back is loaded as a path on the mobile
 * host.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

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

@ContentView(R.layout.activity_appoinment_manage)
public class AppointmentManage extends BaseActivity {

	@ViewInject(R.id.appointment_manage_title)
	private RelativeLayout titleBar;

	@ViewInject(R.id.appointment_manage_webview)
	private MyWebView webView;

	private String url;
	/**
	 * The listener is built with the field so it exists before initView attaches it to the web
	 * view.
	 */
	private ActionAdapter listener = new AppointmentWebListener(this);

	/**
	 * 初始化页面
	 * 
	 * @Title initView
	 * @return void
	 */
	private void initView() {
		// The token is appended last in the query string, so each request carries the value
		// AppState holds at the time initView runs.
		url = "http://mobile.driving-portal.example/webapp/coach/bespoke/index?systemType=android&token="
				+ AppState.token;
		webView.loadUrl(url);
		webView.setListener(listener);
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	/**
	 * 返回按钮监听
	 * 
	 * @Title backClick
	 * @param view
	 * @return void
	 */
	@OnClick(R.id.appointment_manage_back)
	public void backClick(View view) {
		finishWithAnimation();
	}

	/*
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not OK, or that use another request code, are ignored; requestCode is
		// inherited from BaseActivity.
		if (resultCode != Activity.RESULT_OK || requestCode != this.requestCode)
			return;
		String url = data.getStringExtra("url");
		if (url != null && url.length() > 0) {
			// The extra is a path joined to the host; for example, /webapp/a becomes the host plus
			// /webapp/a. A null or empty path leaves the current page as it is.
			webView.loadUrl("http://mobile.driving-portal.example" + url);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills webView and titleBar, which initView uses straight away.
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * 筛选按钮监听
	 * 
	 * @Title queryClick
	 * @param view
	 * @return void
	 */
	@OnClick(R.id.appointment_manage_query)
	public void queryClick(View view) {
		// A javascript: URL runs the function inside the current page instead of navigating, so
		// the loaded page must define androidCallback.
		webView.loadUrl("javascript:androidCallback()");
	}
}
