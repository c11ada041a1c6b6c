/*
 * First step of password recovery: the user enters a phone number, receives a 4-digit code by SMS
 * and must type it back before moving on to ResetPassword with that number. getCode creates the
 * code locally with SecureRandom, keeps it in generatedCode and posts it with the number to the
 * SMS API, and nextClick compares the typed entry against it. The receiver that initViews
 * registers is unregistered in onDestroy, which also cancels the resend timer.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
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
import com.cyvalor.edrive.coach.core.SmsCodeReceiver;
import com.cyvalor.edrive.coach.params.ApiParams;

import java.security.SecureRandom;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 找回密码
 *
 */
@ContentView(R.layout.activity_recovered_password)
public class RecoveredPassword extends BaseActivity {

	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.phoneInput)
	private EditText phoneInput;
	@ViewInject(R.id.captcha)
	EditText codeInput;
	@ViewInject(R.id.getCode)
	Button getCodeButton;
	private final int mode = 1;
	/**
	 * Starts empty, but no entry can match before getCode runs, because nextClick rejects blank
	 * input before comparing.
	 */
	private String generatedCode = "";
	private SmsCodeReceiver smsReceiver;
	private Handler smsHandler;
	/**
	 * Runs 60000 ms in total with 1000 ms ticks, so up to 60 ticks.
	 */
	ResendCountDownTimer countDownTimer;

	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 *            手机号码
	 * @param code
	 *            验证码
	 */
	private void sendSmsCode(String mobile, String code) {
		List<NameValuePair> params = ApiParams.verifyCodeParams(mobile, code);
		RequestSender request = new RequestSender(params);
		request.post("http://sms.msgcenter.example/api.php", new SmsSendCallback(this));
	}

	/**
	 * 设置验证码按钮状态
	 *
	 * @param enabled
	 */
	void setCodeButtonEnabled(boolean enabled) {
		// Enabling resets the label to the default text; disabling leaves the current text as it
		// is.
		if (enabled) {
			getCodeButton.setBackgroundResource(R.drawable.code_btn_bg);
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
		} else {
			getCodeButton.setBackgroundResource(R.color.code_btn_bg_grey);
			getCodeButton.setEnabled(false);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The handler must exist before registerSmsReceiver runs, because that method passes it to
		// SmsCodeReceiver.
		smsHandler = new SmsCodeHandler(this);
		countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
		titleText.setText("找回密码");
		phoneInput.setHintTextColor(Color.parseColor(getString(R.string.hint_text_color)));
		codeInput.setHintTextColor(Color.parseColor(getString(R.string.hint_text_color)));
		// The button starts disabled and is enabled here only when AppState.userName is already a
		// valid phone number.
		setCodeButtonEnabled(false);
		if (!TextUtils.isEmpty(AppState.userName) && AppUtils.isValidPhone(AppState.userName)) {
			phoneInput.setText(AppState.userName);
			phoneInput.setSelection(phoneInput.getText().length());
			setCodeButtonEnabled(true);
		}
		addPhoneTextWatcher();
		registerSmsReceiver();
		adjustLayout();
	}

	/**
	 * 调整布局
	 */
	private void adjustLayout() {
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT,
				AppState.contentHeight / 11, 0, 0, 0, 0);
	}

	/**
	 * 注册短信接收器
	 */
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver is offered the SMS broadcast before lower-priority
		// receivers.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsCodeReceiver(smsHandler);
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * 手机号文本框内容变化监听
	 */
	private void addPhoneTextWatcher() {
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
	}

	/**
	 * 生成4位随机数数字验证码
	 *
	 * @return 4位数验证码
	 */
	private int generateRandomCode() {
		// nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999, so the code always
		// has 4 digits.
		return new SecureRandom().nextInt(9000) + 1000;
	}

	@OnClick(R.id.back_layout)
	public void backClick(View view) {
		AppUtils.hideKeyboard(this, phoneInput);
		finishWithAnimation();
	}

	/**
	 * 获取验证码
	 *
	 * @param view
	 */
	@OnClick(R.id.getCode)
	public void getCode(View view) {
		String mobile = phoneInput.getText().toString();
		if (!AppUtils.isValidPhone(mobile)) {
			AppUtils.showToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
			return;
		}
		// Each request replaces the earlier code, so only the latest SMS code is accepted.
		generatedCode = "" + generateRandomCode();
		Log.d("EDriveCoach", "已生成4位随机数");
		sendSmsCode(mobile, generatedCode);
	}

	/**
	 * 下一步
	 *
	 * @param view
	 */
	@OnClick(R.id.nextBtn)
	public void nextClick(View view) {
		String code = codeInput.getText().toString();
		if (code.trim().length() == 0) {
			AppUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
		} else {
			// The comparison is an exact string match, so " 1234" does not equal "1234".
			if (code.equals(generatedCode)) {
				AppUtils.hideKeyboard(this, codeInput);
				String mobile = phoneInput.getText().toString();
				Intent intent = new Intent(this, ResetPassword.class);
				// The phone number is passed on as the account name for the reset.
				intent.putExtra("userName", mobile);
				openActivity(intent);
			} else {
				AppUtils.showToast(this, "验证码不正确", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer first, then unregisters the receiver; the unregister pairs with the
		// registration in initViews.
		countDownTimer.cancel();
		unregisterReceiver(smsReceiver);
	}
}
