/*
 * Main container activity. On creation it registers itself with AppUtils, attaches a single
 * MainFragment, starts an update check, and starts PushRegistrar polling when no push device token
 * exists and the login state is 2. mainFragment is static, so other code can reach the one
 * fragment. Each resume reloads the current user and asks the fragment to refresh. Back goes
 * through finishWithAnimation, which needs two presses within two seconds to leave.
 */
package com.cyvalor.edrive.coach.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.cyvalor.edrive.coach.BaseFragmentActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.PushRegistrar;
import com.cyvalor.edrive.coach.core.UpdateChecker;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.entity.UserInfo;

@ContentView(R.layout.activity_frame_center)
public class FrameCenter extends BaseFragmentActivity {
	public static MainFragment mainFragment;
	public UserInfo currentUser;
	/**
	 * Times of the last and previous back presses, in milliseconds; both start at 0.
	 */
	private long lastBackPressTime;
	private long prevBackPressTime;
	private boolean initialized = true;

	private void checkLogin() {
		if (TextUtils.isEmpty(AppState.deviceToken)
				&& getLoginState() == 2) {
			PushRegistrar.getInstance().startPolling();
		}
	}

	@Override
	public void finishWithAnimation() {
		long currentTime = System.currentTimeMillis();
		// Trace: a first press at 10000 with last at 0 is more than 2000 apart, so the toast shows
		// and last becomes 10000. A second press at 11000 is 1000 after last but 11000 after prev,
		// so the fragment exits.
		if (currentTime - lastBackPressTime > 2000) {
			AppUtils.showToast(FrameCenter.this, "再按一次,退出e学车", Toast.LENGTH_SHORT);
			this.prevBackPressTime = this.lastBackPressTime;
			this.lastBackPressTime = currentTime;
		} else if (currentTime - prevBackPressTime > 2000) {
			this.prevBackPressTime = this.lastBackPressTime;
			mainFragment.exitWithAnimation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.addActivity(FrameCenter.this);
		ViewUtils.inject(FrameCenter.this);
		// The fragment is looked up or added inside one transaction, which is committed whether or
		// not anything was added.
		FragmentManager fmgr = getSupportFragmentManager();
		FragmentTransaction tran = fmgr.beginTransaction();
		mainFragment = (MainFragment) fmgr.findFragmentById(R.id.frame_center_main);//重建时沿用恢复的页面
		if (mainFragment == null) {
			mainFragment = new MainFragment();
			tran.add(R.id.frame_center_main, mainFragment);
		}
		tran.commit();
		new UpdateChecker(FrameCenter.this, false).checkUpdate();
		checkLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user is reloaded before the fragment refresh runs, so currentUser holds the stored
		// record by the time refreshFragments is called.
		this.currentUser = LocalDbHelper.findUserInfo(this);
		// This relies on onCreate having set the static mainFragment.
		mainFragment.refreshFragments();
	}
}
