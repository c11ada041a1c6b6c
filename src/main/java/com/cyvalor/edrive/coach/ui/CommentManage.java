/*
 * Shows the coach's evaluation web page, which can be reloaded with filter results. The query
 * button opens PublicH5Page on the evaluation query page through startActivityForResult with this
 * screen's requestCode. When that screen returns OK with a url extra, the path is joined to the
 * mobile host and loaded. Page actions go to a CommentWebInterceptor.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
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

@ContentView(R.layout.activity_comment_manage)
public class CommentManage extends BaseActivity {

	@ViewInject(R.id.comment_manage_title)
	private RelativeLayout titleBar;

	@ViewInject(R.id.comment_manage_title_text)
	TextView titleText;

	@ViewInject(R.id.comment_manage_webview)
	private MyWebView webView;

	/**
	 * The interceptor is created with the field, before initView attaches it.
	 */
	private ActionAdapter listener = new CommentWebInterceptor(this);
	private String url;

	private void initView() {
		// The token from AppState ends the query string.
		url = "http://mobile.driving-portal.example/webapp/coach/evaluate/index?systemType=android&token="
				+ AppState.token;
		webView.loadUrl(url);
		webView.setListener(listener);
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.comment_manage_back)
	public void backClick(View view) {
		finishWithAnimation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying this screen's own request code reaches the reload below.
		if (resultCode != Activity.RESULT_OK || requestCode != this.requestCode)
			return;
		String url = data.getStringExtra("url");
		if (url != null && url.length() > 0) {
			// For example, a returned path of /webapp/coach/evaluate/index?x=1 is loaded as the
			// full host URL; a null or empty extra changes nothing.
			webView.loadUrl("http://mobile.driving-portal.example" + url);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the views first, because initView uses them.
		ViewUtils.inject(this);
		initView();
	}

	@OnClick({ R.id.comment_manage_query })
	public void queryClick(View view) {
		Intent intent = new Intent(this, PublicH5Page.class);
		intent.putExtra("title", "筛选");
		intent.putExtra("url",
				"http://mobile.driving-portal.example/webapp/coach/evaluate/query?systemType=android&token="
						+ AppState.token);
		// Passing requestCode here matches the check in onActivityResult; with any other code, the
		// result would be dropped there.
		startActivityForResult(intent, requestCode);
		// The slide animations are applied right after the launch, so the filter page slides in
		// from the right.
		this.overridePendingTransition(R.animator.slide_right_in,
				R.animator.slide_left_out);

	}

}
