/*
 * Second step of password recovery. It takes the phone number from the "userName" extra, asks for
 * a new password of at least 6 non-blank characters and posts both to the edit-password API, where
 * ResetPasswordCallback handles the reply. A toggle shows or hides the typed password.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.coach.BaseActivity;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.RequestSender;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 重置密码
 *
 */
@ContentView(R.layout.activity_reset_password)
public class ResetPassword extends BaseActivity {

	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.newPassword)
	private EditText passwordInput;
	@ViewInject(R.id.btn_new_password_toggle)
	private ImageView passwordToggle;
	private boolean passwordVisible;
	/**
	 * Null if the activity was started without the extra; the value is sent as it is.
	 */
	private String userName;
	MyProgressDialog progressDialog;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleText.setText("重置密码");
		Intent intent = getIntent();
		// RecoveredPassword puts the verified phone number under this key.
		userName = intent.getStringExtra("userName");
		passwordInput.setHintTextColor(Color.parseColor(getString(R.string.hint_text_color)));
		adjustLayout();
	}

	/**
	 * 调整布局
	 */
	private void adjustLayout() {
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.back_layout)
	public void backClick(View view) {
		AppUtils.hideKeyboard(this, passwordInput);
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}

	/**
	 * 重置密码
	 *
	 * @param view
	 */
	@OnClick(R.id.submit)
	public void resetPassword(View view) {
		// Only the trimmed length is checked. "abc   " counts as 3 and is rejected, while "
		// abcdef" is sent with its leading space.
		String password = passwordInput.getEditableText().toString();
		if (password.trim().length() < 6) {
			AppUtils.showToast(this, "亲,密码最少为6位", Toast.LENGTH_SHORT);
			return;
		}
		AppUtils.hideKeyboard(this, passwordInput);
		// passwordLoginParams carries the phone number and the new password.
		List<NameValuePair> params = ApiParams.passwordLoginParams(userName, password);
		RequestSender request = new RequestSender(params);
		request.post("http://www.drivecoach.example/api/app_base/editPasswod",
				new ResetPasswordCallback(this));
	}

	/**
	 * 显示密码
	 *
	 * @param view
	 */
	@OnClick({ R.id.new_password_toggle_layout, R.id.btn_new_password_toggle })
	public void showPassword(View view) {
		// passwordVisible starts false, matching a hidden field; each click flips both the text
		// display and the eye icon.
		if (!passwordVisible) {
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordToggle.setImageResource(R.mipmap.eye_open);
		} else {
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordToggle.setImageResource(R.mipmap.eye_close);
		}
		passwordVisible = !passwordVisible;
		// Changing the transformation method resets the cursor, so it is moved back to the end.
		passwordInput.setSelection(passwordInput.getText().length());
	}

}
