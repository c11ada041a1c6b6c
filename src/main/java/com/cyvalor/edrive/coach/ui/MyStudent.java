/*
 * Shows the student list web page with the session token in its query, and lets
 * MyStudentWebListener open linked pages in PublicH5Page. When such a page returns RESULT_OK under
 * this activity's requestCode with a "url" extra, that path is loaded back into the web view.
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
 * 我的学员
 *
 */
@ContentView(R.layout.activity_webview)
public class MyStudent extends BaseActivity {

	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.wv_page)
	private MyWebView webView;
	private String url;
	/**
	 * Created during field initialization with this activity. It is attached to the web view in
	 * initViews, right after loading starts.
	 */
	private ActionAdapter webListener = new MyStudentWebListener(this);

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleText.setText("我的学员");
		url = "http://wechat.drivecoach.example/portal/coach/mystudent/index?systemType=android&token="
				+ AppState.token;
		webView.loadUrl(url);
		webView.setListener(webListener);
		// The header is one eleventh of contentHeight; for example, 1100 gives 100.
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.back_layout)
	public void backClick(View view) {
		finishWithAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			String link = data.getStringExtra("url");
			// An empty or missing link keeps the current page.
			if (link != null && link.length() > 0) {
				// The returned value is a path, so the fixed web origin is prefixed.
				webView.loadUrl("http://wechat.drivecoach.example" + link);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}
}
