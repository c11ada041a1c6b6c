/*
 * Splash screen that waits three seconds through LoadingHandler and LoadingDelayRunnable. Then
 * navigate picks the next screen from the login state: 0 opens Login, 1 refreshes the token with a
 * listener that holds the target, and 2 opens the target.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.cyvalor.edrive.coach.BaseActivity;
import com.cyvalor.edrive.coach.R;

/**
 * 启动画面
 *
 */
@ContentView(R.layout.activity_loading)
public class Loading extends BaseActivity {

	LoadingHandler handler;

	/**
	 * 延时跳转
	 *
	 * @param delayMillis
	 */
	private void startDelayed(long delayMillis) {
		handler.postDelayed(new LoadingDelayRunnable(this), delayMillis);
	}

	/**
	 * 登录导航
	 *
	 * @param target
	 */
	final void navigate(Class<?> target) {
		// Any state other than 0, 1 or 2 opens nothing and leaves this screen up.
		int loginState = getLoginState();
		if (loginState == 0) { // 用户未登录
			Intent intent = new Intent(this, Login.class);
			// Login reads this flag into its fromLoading field.
			intent.putExtra("isFromLoading", true);
			openActivity(intent);
			finishWithAnimation();
		} else if (loginState == 1) { // 用户session过期
			refreshToken(new LoadingRefreshListener(this, target));
		} else if (loginState == 2) { // 用户已登录
			openActivityClass(target);
			finishWithAnimation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		handler = new LoadingHandler(this);
		startDelayed(3000l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, which skips the base key handling while the splash
		// shows.
		return false;
	}
}
