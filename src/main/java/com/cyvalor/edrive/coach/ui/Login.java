/*
 * Login form that pre-fills the account name, toggles password visibility and posts the
 * credentials to the login API. The name comes from AppState.userName, but the user stored in the
 * local database replaces it when one exists. submitClick requires at least 6 non-blank characters
 * in each field, and LoginCallback receives the reply along with the username. Leaving through
 * finishWithAnimation exits the app.
 */
package com.cyvalor.edrive.coach.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.coach.BaseActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.PushRegistrar;
import com.cyvalor.edrive.coach.core.RequestSender;
import com.cyvalor.edrive.coach.entity.UserInfo;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 登录界面
 *
 */
@ContentView(R.layout.activity_login)
public class Login extends BaseActivity {

	/**
	 * Set from the "isFromLoading" extra, which Loading puts as true; it defaults to false.
	 */
	boolean fromLoading;
	@ViewInject(R.id.username)
	private EditText usernameInput;
	@ViewInject(R.id.password)
	private EditText passwordInput;
	@ViewInject(R.id.btn_password_toggle)
	private ImageView passwordToggle;
	/**
	 * Starts false, matching a hidden password; showPassword flips it after each switch.
	 */
	private boolean passwordVisible;
	MyProgressDialog progressDialog;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		usernameInput.setHintTextColor(Color.parseColor(getString(R.string.hint_text_color)));
		passwordInput.setHintTextColor(Color.parseColor(getString(R.string.hint_text_color)));
		usernameInput.setText(AppState.userName);
		usernameInput.setSelection(usernameInput.getText().length());
		// A stored user overrides the name taken from AppState.
		UserInfo user = LocalDbHelper.findUserInfo(this);
		if (user != null) {
			usernameInput.setText(user.getUsername());
		}
	}

	/**
	 * 设备令牌为空时启动推送注册
	 */
	final void checkSession() {
		// Push registration polling starts only when no device token is held yet.
		if (TextUtils.isEmpty(AppState.deviceToken)) {
			PushRegistrar push = PushRegistrar.getInstance();
			push.startPolling();
		}
	}

	@Override
	public void finishWithAnimation() {
		AppUtils.exitApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		fromLoading = getIntent().getBooleanExtra("isFromLoading", false);
		initViews();
	}

	/**
	 * 忘记密码
	 * @param view
	 */
	@OnClick(R.id.forgot_password)
	public void recoveredPassword(View view) {
		openActivityClass(RecoveredPassword.class);
	}

	/**
	 * 显示密码
	 *
	 * @param view
	 */
	@OnClick({ R.id.password_toggle_layout, R.id.btn_password_toggle })
	public void showPassword(View view) {
		if (!passwordVisible) {
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordToggle.setImageResource(R.mipmap.eye_open);
		} else {
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordToggle.setImageResource(R.mipmap.eye_close);
		}
		passwordVisible = !passwordVisible;
		// Changing the transformation method resets the cursor, so it is put back at the end of
		// the text.
		passwordInput.setSelection(passwordInput.getText().length());
	}

	/**
	 * 提交登录表单
	 *
	 * @param view
	 */
	@OnClick(R.id.confirm)
	public void submitClick(View view) {
		String username = usernameInput.getText().toString();
		// Only the trimmed length is checked. "  abc " counts as 3 and is rejected, while "abcdef
		// " passes and is sent with its space.
		if (username.trim().length() < 6) {
			AppUtils.showToast(this, "亲,账号不能少于6位", Toast.LENGTH_SHORT);
			return;
		}
		String password = passwordInput.getText().toString();
		if (password.trim().length() < 6) {
			AppUtils.showToast(this, "亲,密码不能少于6位", Toast.LENGTH_SHORT);
			return;
		}
		AppUtils.hideKeyboard(this, usernameInput);
		List<NameValuePair> params = ApiParams.loginParams(username, password, "");
		RequestSender request = new RequestSender(params);
		// LoginCallback gets this activity and the typed username to handle the reply.
		request.post("http://www.drivecoach.example/api/app_base/login", new LoginCallback(this, username));
	}

}
