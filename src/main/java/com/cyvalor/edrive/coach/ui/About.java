/*
 * About screen whose buttons hand work off to other apps through intents. Two buttons open web
 * pages in a browser, one opens the dialer with the service number, and one offers a chooser of
 * mail apps with a prefilled message. In onCreate, ViewUtils.inject binds the annotated views and
 * click handlers, and then initView sets the title and sizes the title bar.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.net.Uri;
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
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;

@ContentView(R.layout.activity_about)
public class About extends BaseActivity {
	@ViewInject(R.id.title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.title_text)
	private TextView titleText;

	/**
	 * 打开网页
	 * 
	 * @Title openUrl
	 * @param url
	 * @return void
	 */
	private void openUrl(String url) {
		// ACTION_VIEW on an http URI lets the system pick an app that can show the page.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	private void initView() {
		titleText.setText("关于我们");
		applyLayout();
	}

	/**
	 * 页面编排
	 * 
	 * @Title applyLayout
	 * @return void
	 */
	private void applyLayout() {
		// The bar takes one eleventh of AppState.contentHeight; for example, 1100 gives 100, and
		// integer division drops any remainder.
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.title_return)
	public void backClick(View v) {
		this.finishWithAnimation();
	}

	@OnClick(R.id.about_gfwz)
	public void gfwzClick(View v) {
		openUrl("http://www.driving-portal.example");
	}

	@OnClick(R.id.about_jxjy)
	public void jxjyClick(View v) {
		openUrl("http://www.training-portal.example");
	}

	@OnClick(R.id.about_kfdh)
	public void kfdhClick(View v) {
		// ACTION_DIAL only fills the number into the dialer, and the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ "4000-000-000"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initView, because titleBar and titleText are null until
		// ViewUtils fills them.
		ViewUtils.inject(this);
		initView();
	}

	@OnClick(R.id.about_swhz)
	public void swhzClick(View v) {
		// The same address is used for both the To and the CC fields.
		String[] email = { "contact@driving-portal.example" };
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the offered apps to those that handle email.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, email);
		intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
		intent.putExtra(Intent.EXTRA_SUBJECT, "主题"); // 主题
		intent.putExtra(Intent.EXTRA_TEXT, "正文"); // 正文
		// createChooser shows the app list on every click instead of using a remembered default.
		startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
	}
}
