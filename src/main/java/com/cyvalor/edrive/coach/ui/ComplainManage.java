/*
 * Complaint view screen. After injection, it sets the title, loads the complaint web page with the
 * session token, and sends page actions to a ComplainJsBridge. It has no filter button and no
 * result handling, only back.
 */
package com.cyvalor.edrive.coach.ui;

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

@ContentView(R.layout.activity_complain_manage)
public class ComplainManage extends BaseActivity {
	@ViewInject(R.id.title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.complain_webview)
	private MyWebView webView;

	/**
	 * The bridge is built with the field, so it exists before initView attaches it.
	 */
	private ActionAdapter listener = new ComplainJsBridge(this);
	private String url;

	private void initView() {
		titleText.setText("查看投诉");
		// The query string is split across two literals, and the token is appended last.
		url = "http://mobile.driving-portal.example/webapp/coach/complain/index?"
				+ "systemType=android&token=" + AppState.token;
		webView.loadUrl(url);
		webView.setListener(listener);
		// The title bar height is one eleventh of AppState.contentHeight, as on the other screens.
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	/**
	 * 返回
	 * 
	 * @Title backClick
	 * @param view
	 * @return void
	 */
	@OnClick(R.id.title_return)
	public void backClick(View view) {
		this.finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, which uses titleText, webView and titleBar.
		ViewUtils.inject(this);
		initView();
	}
}
