/*
 * Leave screen. It loads the leave web page with the session token and sends page actions to a
 * LeaveActionAdapter. It opens the leave history in PublicH5Page, passing a title and a url extra.
 * The history is started through openActivity, so no result comes back and none is handled here.
 */
package com.cyvalor.edrive.coach.ui;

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

@ContentView(R.layout.activity_leave)
public class Leave extends BaseActivity {

	@ViewInject(R.id.leave_title)
	private RelativeLayout titleBar;
	@ViewInject(R.id.leave_webview)
	private MyWebView webView;

	private String url;
	/**
	 * The adapter is created with the field, before initView attaches it to the web view.
	 */
	private ActionAdapter listener = new LeaveActionAdapter(this);

	/**
	 * 初始化页面
	 * 
	 * @Title initView
	 * @return void
	 */
	private void initView() {
		// The token from AppState is appended at the end of the query string.
		url = "http://mobile.driving-portal.example/webapp/coach/leave/index?systemType=android&token="
				+ AppState.token;
		webView.loadUrl(url);
		webView.setListener(listener);
		// The title bar takes one eleventh of AppState.contentHeight; for example, 1100 gives 100.
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	/**
	 * 返回监听
	 * 
	 * @Title backClick
	 * @param view
	 * @return void
	 */
	@OnClick(R.id.leave_back)
	public void backClick(View view) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds titleBar and webView, which initView needs, so this must come first.
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * 请假历史
	 * 
	 * @Title queryClick
	 * @param view
	 * @return void
	 */
	@OnClick(R.id.leave_query)
	public void queryClick(View view) {
		Intent intent = new Intent(this, PublicH5Page.class);
		intent.putExtra("title", "请假历史");
		// The history URL carries the same token as the main leave page.
		intent.putExtra("url",
				"http://mobile.driving-portal.example/webapp/coach/leave/history?systemType=android&token="
						+ AppState.token);
		// openActivity comes from BaseActivity; unlike CommentManage's query, no request code is
		// passed here.
		openActivity(intent);
	}

}
